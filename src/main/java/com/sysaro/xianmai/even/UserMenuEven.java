/*
 * Holds a list position or a UserMenu, the same shape as DragAddEven. Each constructor sets one of
 * them and leaves the other at 0 or null until its setter is called.
 */
package com.sysaro.xianmai.even;

import com.sysaro.xianmai.bean.UserMenu;

public class UserMenuEven {
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private int position;


    public UserMenuEven(int position) {
        this.position = position;
    }

    public UserMenu getUserMenu() {
        return userMenu;
    }

    public void setUserMenu(UserMenu userMenu) {
        this.userMenu = userMenu;
    }

    private UserMenu userMenu;

    public UserMenuEven(UserMenu userMenu) {
        this.userMenu = userMenu;
    }
}
