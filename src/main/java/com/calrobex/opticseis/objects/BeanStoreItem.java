package com.calrobex.opticseis.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrobex.libs.objects.SimpleBean;

/**
 * One row of the store, promotion and stamp lists. Every value is a String as it was set, the
 * distance included ("N/A" when it could not be worked out), so callers parse it themselves.
 * Parcelable, so a row can travel in a Bundle ("location_obj"): the id, the name and every field
 * are written and read back in the same order.
 */
public class BeanStoreItem extends SimpleBean implements Parcelable {

    String title;
    String info;
    String url;
    String distance;
    String address;
    String openinghours;
    String telephone;
    String email;
    String latitude;
    String longitude;
    /**
     * Stamp rows: the filled and the empty image, picked by the row's name in StampAdapter.
     */
    String urlnormal;
    String urlempty;

    public BeanStoreItem(int id, String name) {
        super(id, name);
    }

    protected BeanStoreItem(Parcel in) {
        super(in.readInt(), in.readString());
        title = in.readString();
        info = in.readString();
        url = in.readString();
        distance = in.readString();
        address = in.readString();
        openinghours = in.readString();
        telephone = in.readString();
        email = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        urlnormal = in.readString();
        urlempty = in.readString();
    }

    public static final Parcelable.Creator<BeanStoreItem> CREATOR = new Parcelable.Creator<BeanStoreItem>() {

        @Override
        public BeanStoreItem createFromParcel(Parcel in) {
            return new BeanStoreItem(in);
        }

        @Override
        public BeanStoreItem[] newArray(int size) {
            return new BeanStoreItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getName());
        dest.writeString(title);
        dest.writeString(info);
        dest.writeString(url);
        dest.writeString(distance);
        dest.writeString(address);
        dest.writeString(openinghours);
        dest.writeString(telephone);
        dest.writeString(email);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(urlnormal);
        dest.writeString(urlempty);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOpeninghours() {
        return openinghours;
    }

    public void setOpeninghours(String openinghours) {
        this.openinghours = openinghours;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getUrlnormal() {
        return urlnormal;
    }

    public void setUrlnormal(String urlnormal) {
        this.urlnormal = urlnormal;
    }

    public String getUrlempty() {
        return urlempty;
    }

    public void setUrlempty(String urlempty) {
        this.urlempty = urlempty;
    }
}
