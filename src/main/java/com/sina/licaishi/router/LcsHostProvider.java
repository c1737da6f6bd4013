/*
 * Registers LoginUserAction with the router under the key "LoginUserAction".
 */
package com.sina.licaishi.router;

import com.sina.licaishi.lcs_router.RouterProvider;

public class LcsHostProvider extends RouterProvider {

    @Override
    public void registerActions() {
        registerAction("LoginUserAction", new LoginUserAction());


    }
}
