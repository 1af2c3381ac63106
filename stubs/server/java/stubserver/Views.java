/*
 * Part of the stand-in backend (StubServer): turns stored jobs and companies into the JSON shapes
 * the app's result classes read (com.lorderel.api.data.JobData.JobData, CompanyData, ...), and
 * the texts the backend would render for them (salary, area, experience).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import stubserver.Store.Account;
import stubserver.Store.Company;
import stubserver.Store.Job;

final class Views {
    private Views() {
    }

    static String salaryText(Job j) {
        NumberFormat f = NumberFormat.getIntegerInstance(Locale.US);
        String unit;
        switch (j.salaryType) {
            case 1:
                unit = "月薪";
                break;
            case 2:
                unit = "日薪";
                break;
            case 4:
                unit = "時薪";
                break;
            case 8:
                unit = "年薪";
                break;
            default:
                return "面議（經常性薪資達4萬元或以上）";
        }
        if (j.salaryMax <= j.salaryMin) {
            return unit + " " + f.format(j.salaryMin) + "元";
        }
        return unit + " " + f.format(j.salaryMin) + "~" + f.format(j.salaryMax) + "元";
    }

    static String experienceText(Job j) {
        return j.experience == 0 ? "不拘" : j.experience + "年以上";
    }

    static String educationText(Store store, Job j) {
        return j.education == 0 ? "不拘" : menuName(store, "searchconditiontype", "arrEducation", j.education) + "以上";
    }

    static String roleText(Store store, Job j) {
        return menuName(store, "searchconditiontype", "arrRole", j.role);
    }

    /** Names of the codes in a BaseMenuType array of an option object, joined with "、". */
    static String menuNames(Store store, String list, String array, List<Integer> codes) {
        StringBuilder s = new StringBuilder();
        for (int code : codes) {
            String name = menuName(store, list, array, code);
            if (!name.isEmpty()) {
                s.append(s.length() == 0 ? "" : "、").append(name);
            }
        }
        return s.toString();
    }

    static String menuName(Store store, String list, String array, int code) {
        JsonArray items = store.options.get(list).getAsJsonObject().getAsJsonArray(array);
        for (int i = 0; i < items.size(); i++) {
            JsonObject o = items.get(i).getAsJsonObject();
            if (o.get("no").getAsInt() == code) {
                return o.get("des").getAsString();
            }
        }
        return "";
    }

    static String dutyNames(Store store, Job j) {
        StringBuilder s = new StringBuilder();
        for (long code : j.duty) {
            s.append(s.length() == 0 ? "" : "、").append(store.optionName("dutylisttype1", code));
        }
        return s.toString();
    }

    static String jobAddress(Store store, Job j) {
        Company c = store.companies.get(j.company);
        return j.address.isEmpty() && j.city == c.city ? c.address : store.areaName(j.city) + j.address;
    }

    /** Days within which the company answers applicants; 0 when it makes no promise. */
    static int replyDays(Company c) {
        return c.happiness ? 3 : c.famous ? 7 : 0;
    }

    /** One job of a result list (JobData). */
    static JsonObject jobItem(Store store, Job j, Account viewer, int totalCount) {
        Company c = store.companies.get(j.company);
        return Json.obj("positionID", j.id, "position", j.position,
                "companyID", c.id, "companyName", c.name, "companyTradeID", String.valueOf(c.trade),
                "companyLogo", "", "companyValid", true,
                "district", store.areaName(j.city), "experience", experienceText(j),
                "grade", educationText(store, j), "salary", salaryText(j), "typeName", roleText(store, j),
                "matter", j.matter, "postTime", j.postTime, "positionViews", j.views,
                "isRinitiative", replyDays(c), "totalCount", totalCount,
                "xPoint", String.valueOf(c.lat), "yPoint", String.valueOf(c.lng),
                "top", j.top, "jobValid", true,
                "collected", viewer != null && viewer.collectedJobs.containsKey(j.id),
                "read", viewer != null && viewer.readJobs.contains(j.id),
                "deliver", viewer != null && delivered(viewer, j.id),
                "remind", false, "selected", false);
    }

    static boolean delivered(Account a, String jobId) {
        for (Store.Delivery d : a.deliveries) {
            if (d.jobId.equals(jobId)) {
                return true;
            }
        }
        return false;
    }

    /** One company of a result list (CompanyData). */
    static JsonObject companyItem(Store store, Company c, Account viewer, int totalCount) {
        return Json.obj("companyId", c.id, "companyName", c.name, "companyLogoURL", "",
                "companyTrade", store.optionName("tradelisttype", c.trade), "district", store.areaName(c.city),
                "positionCount", c.jobs.size(), "totalCount", totalCount,
                "xPoint", String.valueOf(c.lat), "yPoint", String.valueOf(c.lng),
                "collected", viewer != null && viewer.collectedCompanies.containsKey(c.id),
                "read", viewer != null && viewer.readCompanies.contains(c.id),
                "foreign", c.foreign, "happiness", c.happiness, "ltd", c.ltd, "science", c.science, "top", c.top);
    }
}
