/*
 * Holds the data for one section of a job detail screen: a type code and title, plus either plain
 * content or one of several company lists, benefit and feature lists, coordinates or a salary
 * link. Values go in through setters and come back out through getters unchanged. The coordinate,
 * salary-link, other-benefit and other-feature strings start out empty; title, type, content and
 * all lists start out null. alertPhoneList nests further instances of this same class.
 */
package dorvovia.app1111.view.JobDetail.DetailAdapter;

import com.lorderel.api.data.JobData.CompanyDetail;

import java.util.ArrayList;
import java.util.List;

public class JobDetailContentData {
    private String type;   //項目標題代號
    private String title;   //項目標題
    private String content; //項目內容
    /**
     * Read with isContent and written with setContentType; it starts out false.
     */
    private boolean isContent = false;    //內容
    private ArrayList<CompanyDetail.Info> infoArrayList;    //公司履歷
    private ArrayList<CompanyDetail.Product> productArrayList;  //產品服務
    private ArrayList<CompanyDetail.AD> adArrayList; //次廣告內容
    private ArrayList<CompanyDetail.Place> placeArrayList;   //詳細地址
    /**
     * xPoint and yPoint are kept as strings and read as empty until set.
     */
    private String xPoint = "";
    private String yPoint = "";
    private ArrayList<CompanyDetail.Service> serviceArrayList;  //公司規模
    /**
     * Starts out empty rather than null, unlike content and title.
     */
    private String salaryUrlStr = "";
    private List<String> benefitList;   //福利內容
    private List<String> featureList;   //工作特性
    private String otherBenefit = "";   //其他福利
    private String otherFeature = "";   //其他特性
    /**
     * A list of this same type, so one section can carry nested entries of its own.
     */
    private ArrayList<JobDetailContentData> alertPhoneList; //公告電話

    /**
     * Returns the stored list itself, so changes made through it also show in this object.
     */
    public ArrayList<CompanyDetail.AD> getAdArrayList() {
        return adArrayList;
    }

    public ArrayList<JobDetailContentData> getAlertPhoneList() {
        return alertPhoneList;
    }

    /**
     * Null until setBenefitList is called.
     */
    public List<String> getBenefitList() {
        return benefitList;
    }

    public String getContent() {
        return content;
    }

    /**
     * Null until setFeatureList is called.
     */
    public List<String> getFeatureList() {
        return featureList;
    }

    public ArrayList<CompanyDetail.Info> getInfoArrayList() {
        return infoArrayList;
    }

    public String getOtherBenefit() {
        return otherBenefit;
    }

    public String getOtherFeature() {
        return otherFeature;
    }

    public ArrayList<CompanyDetail.Place> getPlaceArrayList() {
        return placeArrayList;
    }

    public ArrayList<CompanyDetail.Product> getProductArrayList() {
        return productArrayList;
    }

    public String getSalaryUrlStr() {
        return salaryUrlStr;
    }

    public ArrayList<CompanyDetail.Service> getServiceArrayList() {
        return serviceArrayList;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getxPoint() {
        return xPoint;
    }

    public String getyPoint() {
        return yPoint;
    }

    /**
     * Paired with setContentType rather than a setter named after the field.
     */
    public boolean isContent() {
        return isContent;
    }

    public void setAdArrayList(ArrayList<CompanyDetail.AD> adArrayList) {
        this.adArrayList = adArrayList;
    }

    public void setAlertPhoneList(ArrayList<JobDetailContentData> alertPhoneList) {
        this.alertPhoneList = alertPhoneList;
    }

    public void setBenefitList(List<String> benefitList) {
        this.benefitList = benefitList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The only writer of isContent.
     */
    public void setContentType(boolean content) {
        isContent = content;
    }

    public void setFeatureList(List<String> featureList) {
        this.featureList = featureList;
    }

    public void setInfoArrayList(ArrayList<CompanyDetail.Info> infoArrayList) {
        this.infoArrayList = infoArrayList;
    }

    public void setOtherBenefit(String otherBenefit) {
        this.otherBenefit = otherBenefit;
    }

    public void setOtherFeature(String otherFeature) {
        this.otherFeature = otherFeature;
    }

    public void setPlaceArrayList(ArrayList<CompanyDetail.Place> placeArrayList) {
        this.placeArrayList = placeArrayList;
    }

    public void setProductArrayList(ArrayList<CompanyDetail.Product> productArrayList) {
        this.productArrayList = productArrayList;
    }

    public void setSalaryUrlStr(String salaryUrlStr) {
        this.salaryUrlStr = salaryUrlStr;
    }

    public void setServiceArrayList(ArrayList<CompanyDetail.Service> serviceArrayList) {
        this.serviceArrayList = serviceArrayList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setxPoint(String xPoint) {
        this.xPoint = xPoint;
    }

    public void setyPoint(String yPoint) {
        this.yPoint = yPoint;
    }
}
