/*
 * Callback that receives the position of a tapped edit-effect menu item.
 */
package com.lorlaren.proedits.activities.editeffect;

public interface EditEffectClickInterface {

    void onEditEffectItemClick(int position);
}
