package com.zenvevia.Holder;

/**
 * Steps of the login / register screen.
 */
public interface DelegateAccount {

    void showLoginCode();

    void showRegisterCode();

    void showConfirmCode();
}
