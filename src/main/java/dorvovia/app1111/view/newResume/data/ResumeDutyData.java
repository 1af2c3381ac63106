package dorvovia.app1111.view.newResume.data;

/**
 * <b>功能說明 </b>: <br>
 * 工作經歷中的一項職務：職務代碼、名稱與擔任月數 (EditExperienceFragment 以 RESUME_CATEGORY 接收)。 <br>
 */
public class ResumeDutyData {
    private int dutyID;
    private String dutyName;
    private int time;

    public int getDutyID() {
        return dutyID;
    }

    public String getDutyName() {
        return dutyName;
    }

    /**
     * @return months in this duty
     */
    public int getTime() {
        return time;
    }
}
