/*
 * Carries one vote, made of a question and its answers, and implements Parcelable so it can travel
 * in an Intent or Bundle. writeToParcel and the private Parcel constructor form a pair that must
 * write and read fields in the same order.
 */
package com.branovia.m.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

public class DirectseedingVoteInfo implements Parcelable {
    private List<String> answer = new ArrayList<String>();
    private String question;

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public DirectseedingVoteInfo() {
    }

    private DirectseedingVoteInfo(Parcel in) {
        question = in.readString();
        // Fields are read in the order they were written: question first, then answers. Changing
        // the order on only one side would misread the data.
        answer = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        // Parcel writes a null list as a marker, so a null answer list comes back as null rather
        // than as an empty list.
        dest.writeStringList(answer);
    }

    /**
     * Android finds this field by its name, so it must stay public static final and keep the name
     * CREATOR.
     */
    public static final Creator<DirectseedingVoteInfo> CREATOR = new Creator<DirectseedingVoteInfo>() {
        @Override
        public DirectseedingVoteInfo createFromParcel(Parcel in) {
            return new DirectseedingVoteInfo(in);
        }

        @Override
        public DirectseedingVoteInfo[] newArray(int size) {
            return new DirectseedingVoteInfo[size];
        }
    };
}
