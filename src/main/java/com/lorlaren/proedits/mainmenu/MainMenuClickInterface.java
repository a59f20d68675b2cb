/*
 * Callback that receives the list position of a tapped main-menu entry from the menu adapters.
 */
package com.lorlaren.proedits.mainmenu;

public interface MainMenuClickInterface {
    void onMainMenuItemClick(int position);

}
