/*
 * A Parcelable bundle describing one permission request: the permissions to ask for, a required
 * flag, a display name and a reason for the prompt, and the request and result codes.
 * writeToParcel and the Parcel constructor handle the fields in the same order, because Parcel
 * reads are positional. Reordering one without the other would mix up values.
 */
package com.k9.adsdk.permission;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class PerInfo implements Parcelable {
    /**
     * There is no setter here, so an instance built with the public constructor carries null.
     * PermissionActivity then falls back to its fixed default list.
     */
    private String[] permissions;
    private boolean must;
    private String cause;
    private String permName;
    /**
     * PermissionLauncher uses this value as its startActivityForResult request code.
     */
    private int requestCode = 1001;
    /**
     * PermissionActivity sets this code as the activity result on every outcome.
     */
    private int resultCode = 6006;

    public PerInfo() {
    }

    protected PerInfo(Parcel in) {
        permissions = in.createStringArray();
        // The boolean travels as a byte, 1 for true and 0 for false, matching writeToParcel.
        must = in.readByte() != 0;
        cause = in.readString();
        permName = in.readString();
        requestCode = in.readInt();
        resultCode = in.readInt();
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public String getCause() {
        return cause;
    }

    public void setPermName(String permName) {
        this.permName = permName;
    }

    public String getPermName() {
        return permName;
    }

    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "PerInfo{" +
                "pers=" + Arrays.toString(permissions) +
                ", must=" + must +
                ", causeStr='" + cause + '\'' +
                ", perName='" + permName + '\'' +
                ", requestCode=" + requestCode +
                ", resultCode=" + resultCode +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(permissions);
        dest.writeByte(must ? (byte) 1 : (byte) 0);
        dest.writeString(cause);
        dest.writeString(permName);
        dest.writeInt(requestCode);
        dest.writeInt(resultCode);
    }

    /**
     * Parcelable requires this static field to rebuild instances and arrays from a parcel.
     */
    public static final Creator<PerInfo> CREATOR = new Creator<PerInfo>() {
        @Override
        public PerInfo createFromParcel(Parcel in) {
            return new PerInfo(in);
        }

        @Override
        public PerInfo[] newArray(int size) {
            return new PerInfo[size];
        }
    };
}
