/*
 * Mutable carrier of eight payment values, with plain getters and setters, that moves between
 * screens as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order, because the Parcel holds no field names and a mismatch would read values into the wrong
 * fields.
 */
package com.talletor.payment.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a product screen hands to the payment flow. PaymentUtil.placeOrder fills in OrderId and
 * ProcessingFee before it is parcelled to PaymentActivity, so the Parcel carries all eight fields.
 */
public class PaymentDetailsModel implements Parcelable {

    /**
     * The framework looks CREATOR up by name to rebuild the object from a Parcel, for example when
     * PaymentActivity calls getParcelableExtra.
     */
    public static final Creator<PaymentDetailsModel> CREATOR = new Creator<PaymentDetailsModel>() {
        @Override
        public PaymentDetailsModel createFromParcel(Parcel in) {
            return new PaymentDetailsModel(in);
        }

        @Override
        public PaymentDetailsModel[] newArray(int size) {
            // Only allocates the array, and every slot starts as null.
            return new PaymentDetailsModel[size];
        }
    };
    private String ModuleId;
    private String RequestId;
    private String OrderId;
    private String Description;
    private String EmailId;
    private String MobileNumber;
    /**
     * These are primitive doubles, so an amount that was never set reads as 0.0, never null.
     */
    private double TotalAmount;
    private double ProcessingFee;

    public PaymentDetailsModel() {
    }

    /**
     * Reads six strings and then two doubles, in the exact order writeToParcel writes them; a
     * string written as null reads back as null.
     */
    protected PaymentDetailsModel(Parcel in) {
        ModuleId = in.readString();
        RequestId = in.readString();
        OrderId = in.readString();
        Description = in.readString();
        EmailId = in.readString();
        MobileNumber = in.readString();
        TotalAmount = in.readDouble();
        ProcessingFee = in.readDouble();
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled contents include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ModuleId);
        dest.writeString(RequestId);
        dest.writeString(OrderId);
        dest.writeString(Description);
        dest.writeString(EmailId);
        dest.writeString(MobileNumber);
        dest.writeDouble(TotalAmount);
        dest.writeDouble(ProcessingFee);
    }

    public String getModuleId() {
        return ModuleId;
    }

    public void setModuleId(String moduleId) {
        ModuleId = moduleId;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public double getProcessingFee() {
        return ProcessingFee;
    }

    public void setProcessingFee(double processingFee) {
        ProcessingFee = processingFee;
    }
}
