/*
 * Holds the salary of one work experience as five int fields with getters and no setters, so an
 * instance that was never filled reads 0 for every value.
 */
package dorvovia.app1111.view.newResume.data;

/**
 * <b>功能說明 </b>: <br>
 * 工作經歷的薪資：薪資類型、月薪、年薪、年終獎金與保障月數 (EditExperienceFragment 以 RESUME_SALARY 接收)。 <br>
 */
public class ResumeSalaryData {
    private int salaryType;
    private int salaryMonth;
    private int salaryYear;
    private int salaryBonus;
    private int salarySafeMonths;

    public int getSalaryType() {
        return salaryType;
    }

    public int getSalaryMonth() {
        return salaryMonth;
    }

    public int getSalaryYear() {
        return salaryYear;
    }

    public int getSalaryBonus() {
        return salaryBonus;
    }

    public int getSalarySafeMonths() {
        return salarySafeMonths;
    }
}
