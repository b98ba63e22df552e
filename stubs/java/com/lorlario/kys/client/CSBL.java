/* Stand-in for the identity sign-in SDK (see CB): the sign-in callback. */
package com.lorlario.kys.client;

public interface CSBL {
    void BC(UserModel userModel);
}
