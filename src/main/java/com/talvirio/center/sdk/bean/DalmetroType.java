/*
 * Groups three enums that each pair a constant with an explicit int code read through getValue:
 * user-center task kinds, login modes and user-center registration modes. The codes are fixed in
 * the constructors rather than taken from ordinal order.
 */
package com.talvirio.center.sdk.bean;

public class DalmetroType {

    public enum UCTaskType {
        LOGIN(0),
        TOKEN_LOGIN(1),
        REGISTER(2);

        private int value;

        UCTaskType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public enum UCLoginMode{
        DALMETRO_LOGIN(0),//闲鱼账号密码登陆
        GOOGLE_LOGIN(1),//google账号登陆
        FACEBOOK_LOGIN(2);//facebook账号密码登陆

        private int value;

        UCLoginMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes here start at 1, while the two enums above start at 0.
     */
    public enum UserCenterMode{
        PHONE_UCMODE(1),    //接入闲鱼（1,手机短信注册登陆）
        EMAIL_UCMODE(2);    //接入闲鱼（2, email注册登陆）

        private int value;

        UserCenterMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


}
