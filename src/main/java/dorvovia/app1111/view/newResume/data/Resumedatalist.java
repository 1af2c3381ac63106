/*
 * Serializable wrapper around a list of ResumeData; the getter returns the list itself, and
 * nothing in this class assigns the field.
 */
package dorvovia.app1111.view.newResume.data;

import com.lorderel.api.data.JobData.ResumeData;

import java.io.Serializable;
import java.util.ArrayList;

public class Resumedatalist implements Serializable{
    private ArrayList<ResumeData> resumeDataArrayList;

    public ArrayList<ResumeData> getResumeDataArrayList() {
        return resumeDataArrayList;
    }
}
