/*
 * Holds the form section lists for registration and profile, replacing any missing level with a
 * new empty object or list, so a chain such as getRegistration().getRequired() never hits null.
 */
package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

/** The member settings: the sections of the registration's required and optional steps and of the profile. */
public class MemberSettings {

    private Registration registration;
    private List<FormSettingDataSection> profile;

    public Registration getRegistration() {
        // The substitute Registration is not stored, so it is rebuilt on each call.
        return registration == null ? new Registration() : registration;
    }

    /** The sections of the member's profile screen. */
    public List<FormSettingDataSection> getProfile() {
        return profile == null ? new ArrayList<>() : profile;
    }

    public static class Registration {
        private List<FormSettingDataSection> required;
        private List<FormSettingDataSection> optional;

        public List<FormSettingDataSection> getRequired() {
            return required == null ? new ArrayList<>() : required;
        }

        public List<FormSettingDataSection> getOptional() {
            return optional == null ? new ArrayList<>() : optional;
        }
    }
}
