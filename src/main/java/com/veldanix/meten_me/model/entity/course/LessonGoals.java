/*
 * Holds one lesson goal, an id and a description, as a Parcelable. Lesson embeds a list of these
 * in its own parcel and rebuilds them through CREATOR. writeToParcel writes the int and then the
 * string, and the Parcel constructor reads them back in that order, so a null description stays
 * null.
 */
package com.veldanix.meten_me.model.entity.course;

import android.os.Parcel;
import android.os.Parcelable;

public class LessonGoals implements Parcelable {

    private int lessonGoalsId;
    private String lessonGoalsDescribe;

    public int getLessonGoalsId() {
        return lessonGoalsId;
    }

    public void setLessonGoalsId(int lessonGoalsId) {
        this.lessonGoalsId = lessonGoalsId;
    }

    public String getLessonGoalsDescribe() {
        return lessonGoalsDescribe;
    }

    public void setLessonGoalsDescribe(String lessonGoalsDescribe) {
        this.lessonGoalsDescribe = lessonGoalsDescribe;
    }

    public LessonGoals() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lessonGoalsId);
        dest.writeString(this.lessonGoalsDescribe);
    }

    /**
     * The read order must mirror writeToParcel exactly. A mismatch here also corrupts the
     * enclosing parcel that Lesson reads these goals from.
     */
    protected LessonGoals(Parcel in) {
        this.lessonGoalsId = in.readInt();
        this.lessonGoalsDescribe = in.readString();
    }

    public static final Creator<LessonGoals> CREATOR = new Creator<LessonGoals>() {
        @Override
        public LessonGoals createFromParcel(Parcel source) {
            return new LessonGoals(source);
        }

        @Override
        public LessonGoals[] newArray(int size) {
            return new LessonGoals[size];
        }
    };
}
