package com.ixvovo.mmrmbase.model.local;

import java.util.ArrayList;
import java.util.List;

/** The member settings: the sections of the registration's required and optional steps. */
public class MemberSettings {

    private Registration registration;

    public Registration getRegistration() {
        return registration == null ? new Registration() : registration;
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
