package com.ixvovo.mmrmbase.model.local;

/** The buttons of the member home. */
public class MemberHome extends ButtonModel {
}
