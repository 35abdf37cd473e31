/*
 * Holds four prompt settings: an on flag, a first delay, a duration and a total. Builder gathers
 * them by chained setters, and Build copies them into a new instance. Setter calls made on the
 * same Builder after Build do not change an instance already built.
 */
package com.views.payment;

/**
 * Immutable in-game prompt settings, created only through Builder. delayfist and duration are
 * minutes.
 */
public class ConfigInsideInApp {
    private boolean misActive;
    private long mdelayfist;
    private long mduration;
    private int mtotal;

    /**
     * The constructor copies each Builder value once, and no setters exist here, so the values
     * stay fixed. A setter that was never called leaves the Java default, false or 0.
     */
    private ConfigInsideInApp(Builder builder) {
        misActive=builder.isActive;
        mdelayfist=builder.delayfist;
        mduration=builder.duration;
        mtotal=builder.total;
    }
    public boolean getisActive(){
        return misActive;
    }
    public long getdelayfist(){
        return mdelayfist;
    }
    public long getduration(){
        return mduration;
    }
    public int gettotal(){
        return mtotal;
    }

    public static class Builder{
        private boolean isActive;
        private long delayfist;
        private long duration;
        private int total;

        /**
         * Each call makes a separate instance from the Builder's current values. CustomShowPayTest
         * builds one with only isActive true, total 2 and duration 3, leaving delayfist at 0.
         */
        public ConfigInsideInApp Build(){
            return new ConfigInsideInApp(this);
        }
        public Builder setIsActive(boolean isActive){
            this.isActive = isActive;
            return this;
        }
        public Builder setDelayfist(long delayfist){
            this.delayfist = delayfist;
            return this;
        }
        public Builder setDuration(long duration){
            this.duration = duration;
            return this;
        }
        public Builder setTotal(int total){
            this.total = total;
            return this;
        }
    }
}
