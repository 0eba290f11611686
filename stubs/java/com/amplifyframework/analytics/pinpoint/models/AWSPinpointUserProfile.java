// Stand-in for Amplify's Pinpoint user profile (aws-analytics-pinpoint, served by no registry): a
// UserProfile built by its own builder, the members the older generation calls.
package com.amplifyframework.analytics.pinpoint.models;

import com.amplifyframework.analytics.UserProfile;

public class AWSPinpointUserProfile extends UserProfile {
    protected AWSPinpointUserProfile(Builder builder) {
        super(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder extends UserProfile.Builder<Builder, AWSPinpointUserProfile> {
        @Override
        public AWSPinpointUserProfile build() {
            return new AWSPinpointUserProfile(this);
        }
    }
}
