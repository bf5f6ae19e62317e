package com.ixvovo.mmrmbase.model.backend.mission;

/** The platform's answer to a completed third-party mission (MissionHelper.thirdPartyMissionComplete). */
public class MissionTransactionInformationBean {
}
