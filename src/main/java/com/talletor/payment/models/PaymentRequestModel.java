package com.talletor.payment.models;

import com.talletor.networking.request.Request;

/**
 * Body of POST Payment; the field names are the JSON keys.
 */
public class PaymentRequestModel extends Request {
    private String OrderId;
    private String RequestId;
    private String OriginUrl;
    private String OTP;
    private String OTPReferenceId;
    private double PayByPointAmount;
    private double PayByCardAmount;
    private String MemberId;
    private String RedemptionType;
    private CardInfo CardData;
    private double ProcessingFeeAmount;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public String getOriginUrl() {
        return OriginUrl;
    }

    public void setOriginUrl(String originUrl) {
        OriginUrl = originUrl;
    }

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String otp) {
        OTP = otp;
    }

    public String getOTPReferenceId() {
        return OTPReferenceId;
    }

    public void setOTPReferenceId(String otpReferenceId) {
        OTPReferenceId = otpReferenceId;
    }

    public double getPayByPointAmount() {
        return PayByPointAmount;
    }

    public void setPayByPointAmount(double payByPointAmount) {
        PayByPointAmount = payByPointAmount;
    }

    public double getPayByCardAmount() {
        return PayByCardAmount;
    }

    public void setPayByCardAmount(double payByCardAmount) {
        PayByCardAmount = payByCardAmount;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public String getRedemptionType() {
        return RedemptionType;
    }

    public void setRedemptionType(String redemptionType) {
        RedemptionType = redemptionType;
    }

    public CardInfo getCardData() {
        return CardData;
    }

    public void setCardData(CardInfo cardData) {
        CardData = cardData;
    }

    public double getProcessingFeeAmount() {
        return ProcessingFeeAmount;
    }

    public void setProcessingFeeAmount(double processingFeeAmount) {
        ProcessingFeeAmount = processingFeeAmount;
    }

    /**
     * Card part of the payment body. CashPaymentReponseUrl keeps the spelling of its setter.
     */
    public static class CardInfo {
        private String CardCompany;
        private String CardHolderName;
        private String CardNumber;
        private String CVV;
        private String CardType;
        private String ExpiryMonth;
        private String ExpiryYear;
        private String CashPaymentReponseUrl;

        public String getCardCompany() {
            return CardCompany;
        }

        public void setCardCompany(String cardCompany) {
            CardCompany = cardCompany;
        }

        public String getCardHolderName() {
            return CardHolderName;
        }

        public void setCardHolderName(String cardHolderName) {
            CardHolderName = cardHolderName;
        }

        public String getCardNumber() {
            return CardNumber;
        }

        public void setCardNumber(String cardNumber) {
            CardNumber = cardNumber;
        }

        public String getCVV() {
            return CVV;
        }

        public void setCVV(String cvv) {
            CVV = cvv;
        }

        public String getCardType() {
            return CardType;
        }

        public void setCardType(String cardType) {
            CardType = cardType;
        }

        public String getExpiryMonth() {
            return ExpiryMonth;
        }

        public void setExpiryMonth(String expiryMonth) {
            ExpiryMonth = expiryMonth;
        }

        public String getExpiryYear() {
            return ExpiryYear;
        }

        public void setExpiryYear(String expiryYear) {
            ExpiryYear = expiryYear;
        }

        public String getCashPaymentReponseUrl() {
            return CashPaymentReponseUrl;
        }

        public void setCashPaymentReponseUrl(String cashPaymentReponseUrl) {
            CashPaymentReponseUrl = cashPaymentReponseUrl;
        }
    }
}
