package com.ixvovo.wmaapikit.common;

/** Ends a request whose result was already handled elsewhere; callers report no failure for it. */
public class IgnoreException extends RuntimeException {
}
