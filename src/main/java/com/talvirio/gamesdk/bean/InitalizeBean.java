/*
 * Plain data holder for an initialization result: two URLs, a set of int status values,
 * login_stencil_id, and three optional nested groups for ad, share and update details. Setters
 * store each value as given, with no checks or copying, and getters hand back the stored
 * reference. Int fields read as 0 and object fields as null until set, so callers of
 * getAdDataBean, getShareDataBean or getUpdateData must handle null.
 */
package com.talvirio.gamesdk.bean;

public class InitalizeBean {

    private String customerUrl;
    private String agreement_url;
    /**
     * The status ints and update_force carry no range checks here; any int is stored, and an unset
     * one reads as 0.
     */
    private int ad_status;
    private int verified_status;
    private int share_status;
    private int floating_window_status;
    private int update_force;
    /**
     * Reads as 0 when never set, which callers cannot tell apart from an explicit 0.
     */
    private int login_stencil_id;
    /**
     * The three nested beans are shared by reference, so changes made to a passed object after
     * setting show through the getter.
     */
    private AdDataBean adDataBean;
    private ShareDataBean shareDataBean;
    private UpdateData updateData;

    public String getCustomerUrl() {
        return customerUrl;
    }

    /**
     * Null is accepted and later returned as is by getCustomerUrl.
     */
    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

    public void setAd_status(int ad_status) {
        this.ad_status = ad_status;
    }

    public int getAd_status() {
        return ad_status;
    }

    public void setVerified_status(int verified_status) {
        this.verified_status = verified_status;
    }

    public int getVerified_status() {
        return verified_status;
    }

    public void setShare_status(int share_status) {
        this.share_status = share_status;
    }

    public int getShare_status() {
        return share_status;
    }

    public void setFloating_window_status(int floating_window_status) {
        this.floating_window_status = floating_window_status;
    }

    public int getFloating_window_status() {
        return floating_window_status;
    }

    public void setUpdate_force(int update_force) {
        this.update_force = update_force;
    }

    public int getUpdate_force() {
        return update_force;
    }

    public void setLogin_stencil_id(int login_stencil_id) {
        this.login_stencil_id = login_stencil_id;
    }

    public int getLogin_stencil_id() {
        return login_stencil_id;
    }

    public void setAdDataBean(AdDataBean adDataBean) {
        this.adDataBean = adDataBean;
    }

    public AdDataBean getAdDataBean() {
        return adDataBean;
    }

    public void setShareDataBean(ShareDataBean shareDataBean) {
        this.shareDataBean = shareDataBean;
    }

    public ShareDataBean getShareDataBean() {
        return shareDataBean;
    }

    public void setUpdateData(UpdateData updateData) {
        this.updateData = updateData;
    }

    public UpdateData getUpdateData() {
        return updateData;
    }

    private String descript;

    public String getDescript() {
        return "请返回给我方技术实现二次处理";
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    /**
     * Four string fields, all null until set; being a static nested class, it can be built without
     * an InitalizeBean instance.
     */
    public static class AdDataBean {
        /**
         * ad_jump_url :
         * ad_type :
         * ad_url :
         * ad_title :
         */

        private String ad_jump_url;
        private String ad_type;
        private String ad_url;
        private String ad_title;

        public void setAd_jump_url(String ad_jump_url) {
            this.ad_jump_url = ad_jump_url;
        }

        public String getAd_jump_url() {
            return ad_jump_url;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public String getAd_type() {
            return ad_type;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_title(String ad_title) {
            this.ad_title = ad_title;
        }

        public String getAd_title() {
            return ad_title;
        }
    }

    /**
     * Three string fields, null until set; static, so it can be created and filled on its own
     * before being passed to setShareDataBean.
     */
    public static class ShareDataBean {
        /**
         * weixin_title :
         * weixin_url :
         * weixin_img :
         */

        private String weixin_title;
        private String weixin_url;
        private String weixin_img;

        public void setWeixin_title(String weixin_title) {
            this.weixin_title = weixin_title;
        }

        public String getWeixin_title() {
            return weixin_title;
        }

        public void setWeixin_url(String weixin_url) {
            this.weixin_url = weixin_url;
        }

        public String getWeixin_url() {
            return weixin_url;
        }

        public void setWeixin_img(String weixin_img) {
            this.weixin_img = weixin_img;
        }

        public String getWeixin_img() {
            return weixin_img;
        }
    }

    /**
     * Versions and file_size are kept as strings, so any comparison or numeric use is left to the
     * caller.
     */
    public static class UpdateData {

        private String game_version;
        private String sdk_version;
        private String download_url;
        private String file_size;
        private String update_log;

        public void setGame_version(String game_version) {
            this.game_version = game_version;
        }

        public String getGame_version() {
            return game_version;
        }

        public void setSdk_version(String sdk_version) {
            this.sdk_version = sdk_version;
        }

        public String getSdk_version() {
            return sdk_version;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setFile_size(String file_size) {
            this.file_size = file_size;
        }

        public String getFile_size() {
            return file_size;
        }

        public void setUpdate_log(String update_log) {
            this.update_log = update_log;
        }

        public String getUpdate_log() {
            return update_log;
        }
    }
}
