/*
 * Data of the getSettings answer, and also the type that SplashContract's model emits. Nested
 * classes group the service flags and the about, share and online-pay fields, and tels holds a
 * list of Tel entries.
 */
package com.garvoza.client.base.entry;

import java.util.List;

public class Settings {
    public ServiceType serviceType;
    public String customContent;
    public String customTitle;
    public About about;
    public Share share;
    public OnlinePay onlinePay;
    public long bookTimeZhuanxian;
    public boolean prePay;
    public boolean errandPrePay;
    public boolean doubleFactor;
    public List<Tel> tels;

    /**
     * Seven booleans grouped under the serviceType field.
     */
    public static class ServiceType {
        public boolean paotui;
        public boolean zhuanche;
        public boolean freight;
        public boolean daijia;
        public boolean zhuanxian;
        public boolean zuche;
        public boolean gasstation;
    }

    public static class About {
        public String image;
        public String web;
        public String tel;
    }

    public static class Share {
        public String content;
        public String image;
        public String title;
        public String shareURL;
    }

    /**
     * Four payment flags grouped under onlinePay.
     */
    public static class OnlinePay {
        public boolean weixinPay;
        public boolean aliPay;
        public boolean unionPay;
        public boolean bestPay;
    }
}
