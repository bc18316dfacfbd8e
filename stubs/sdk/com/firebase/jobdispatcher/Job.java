// Stand-in for com.firebase.jobdispatcher.Job (firebase-jobdispatcher is not served by any registry).
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class Job {

    private final Class<? extends JobService> service;
    private final String tag;
    private final int[] constraints;
    private final JobTrigger trigger;
    private final Bundle extras;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        constraints = builder.constraints;
        trigger = builder.trigger;
        extras = builder.extras;
    }

    Class<? extends JobService> getService() {
        return service;
    }

    public String getTag() {
        return tag;
    }

    Bundle getExtras() {
        return extras;
    }

    public static final class Builder {

        private Class<? extends JobService> service;
        private String tag;
        private int[] constraints = new int[0];
        private JobTrigger trigger = Trigger.NOW;
        private Bundle extras;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public String getTag() {
            return tag;
        }

        /**
         * This stub does no validation, unlike the library's build, which throws on a missing tag
         * or service; constraints and trigger are kept but never read.
         */
        public Job build() {
            return new Job(this);
        }
    }
}
