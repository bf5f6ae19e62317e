/*
 * Read-only pair of information cells, each null when the data omits it.
 */
package com.ixvovo.mmrmbase.model.local;

/** The two information cells of the member home header. */
public class MemberHomeInformationBean {

    private InformationModel left;
    private InformationModel right;

    public InformationModel getLeft() {
        return left;
    }

    public InformationModel getRight() {
        return right;
    }
}
