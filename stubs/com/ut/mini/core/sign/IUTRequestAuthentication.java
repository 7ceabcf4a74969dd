/*
 * Replacement for the analytics SDK's IUTRequestAuthentication: the signer of uploads, which do
 * not happen here, so it has no members.
 */
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
}
