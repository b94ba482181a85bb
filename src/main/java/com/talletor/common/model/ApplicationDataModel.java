/*
 * Holds the signed-in member's profile and point figures. The identity and contact fields have
 * only getters, so code cannot change them. The login flag, point rate, points and balance have
 * both getters and setters, and the point info has only a setter.
 */
package com.talletor.common.model;

import com.talletor.member.models.MemberPointResponseModel;

/**
 * The signed-in member's profile and balance, stored as JSON by SessionManager.
 */
public class ApplicationDataModel {
    private String UniqueCustomerId;
    private String FirstName;
    private String MiddleName;
    private String LastName;
    private String EmailId;
    private String MobileNumber;
    /**
     * Login flag, read through isLogedin and written through setLogedin, with this spelling kept
     * throughout.
     */
    private boolean Logedin;
    /**
     * The member's own copy of the point rate; its setter touches only this field, not
     * ProgramConfiguration.
     */
    private double RedemptionPointRate;
    /**
     * The point balance and the money balance are stored separately, and neither setter updates
     * the other.
     */
    private double AvailablePoints;
    private double UserAvailableBalance;
    /**
     * This class can only write it, since there is a setter but no getter.
     */
    private MemberPointResponseModel.PointBalanceData MemberPointInfo;

    public final String getUniqueCustomerId() {
        return UniqueCustomerId;
    }

    public final String getFirstName() {
        return FirstName;
    }

    public final String getMiddleName() {
        return MiddleName;
    }

    public final String getLastName() {
        return LastName;
    }

    public final String getEmailId() {
        return EmailId;
    }

    public final String getMobileNumber() {
        return MobileNumber;
    }

    public final boolean isLogedin() {
        return Logedin;
    }

    public final void setLogedin(boolean logedin) {
        Logedin = logedin;
    }

    public final double getRedemptionPointRate() {
        return RedemptionPointRate;
    }

    public final void setRedemptionPointRate(double redemptionPointRate) {
        RedemptionPointRate = redemptionPointRate;
    }

    public final double getAvailablePoints() {
        return AvailablePoints;
    }

    public final void setAvailablePoints(double availablePoints) {
        AvailablePoints = availablePoints;
    }

    public final double getUserAvailableBalance() {
        return UserAvailableBalance;
    }

    public final void setUserAvailableBalance(double userAvailableBalance) {
        UserAvailableBalance = userAvailableBalance;
    }

    public final void setMemberPointInfo(MemberPointResponseModel.PointBalanceData memberPointInfo) {
        MemberPointInfo = memberPointInfo;
    }
}
