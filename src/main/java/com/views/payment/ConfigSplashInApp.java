package com.views.payment;

/**
 * Immutable splash flags, created only through Builder.
 */
public class ConfigSplashInApp {
    private boolean misActive;
    private boolean misVideo;

    private ConfigSplashInApp(Builder builder) {
        misActive=builder.getIsActive();
        misVideo=builder.getIsVideo();
    }
    public boolean getisActive(){
        return misActive;
    }
    public boolean getisVideo(){
        return misVideo;
    }



    public static class Builder{
        //optional parameter
        private boolean isActive;
        private  boolean isVideo;

        private void initDefault(){

        }

        public Builder() {
            initDefault();
        }
        public ConfigSplashInApp Build(){
            return new ConfigSplashInApp(this);
        }
        public boolean getIsActive(){
            return isActive;
        }
        public Builder setIsActive(boolean isActive){
            this.isActive = isActive;
            return this;
        }
        public boolean getIsVideo(){
            return isVideo;
        }
        public Builder setIsVideo(boolean isVideo){
            this.isVideo=isVideo;
            return this;
        }

    }
}
