package com.ixvovo.mmrmbase.model.backend.mission;

/** The platform's record of a completed third-party mission: its transaction id and mission code. */
public class MissionTransactionInformationBean {

    private String transaction_id;
    private String mission_code;
}
