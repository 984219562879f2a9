package com.zaldefen.ulifeplus.views.country;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One country of the country picker: its name, its calling code as shown ("+86") and the letters
 * the list is sorted and searched by.
 */
public class SortModel implements Parcelable {
    public String name;
    /** calling code with its plus sign, e.g. "+86" */
    public String values;
    /** the name spelt in Latin letters, for sorting and search */
    public String allLetters;

    public SortModel(String name, String values, String allLetters) {
        this.name = name;
        this.values = values;
        this.allLetters = allLetters;
    }

    protected SortModel(Parcel in) {
        name = in.readString();
        values = in.readString();
        allLetters = in.readString();
    }

    /** the calling code without the plus sign, e.g. "86"; "" when none is set */
    public String getCountryNo() {
        if (values == null) {
            return "";
        }
        String no = values.trim();
        return no.startsWith("+") ? no.substring(1) : no;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(values);
        dest.writeString(allLetters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SortModel> CREATOR = new Creator<SortModel>() {
        @Override
        public SortModel createFromParcel(Parcel in) {
            return new SortModel(in);
        }

        @Override
        public SortModel[] newArray(int size) {
            return new SortModel[size];
        }
    };

    @Override
    public String toString() {
        return "SortModel{" + name + ", " + values + "}";
    }
}
