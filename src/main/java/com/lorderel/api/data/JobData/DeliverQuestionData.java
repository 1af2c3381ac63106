package com.lorderel.api.data.JobData;

/**
 * A question a company asks with an application. questionItems holds the choices joined with
 * commas; answer is filled in by the user.
 */
public class DeliverQuestionData {
    private String answer;
    private int kind;
    private int no;
    private String question;
    private String questionItems;

    public String getAnswer() {
        return answer;
    }

    public int getKind() {
        return kind;
    }

    public int getNo() {
        return no;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionItems() {
        return questionItems;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
