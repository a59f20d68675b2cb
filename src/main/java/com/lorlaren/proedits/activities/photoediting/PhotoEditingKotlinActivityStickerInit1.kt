package com.lorlaren.proedits.activities.photoediting

import com.lorlaren.proedits.sticker.DeleteIconEvent

// Sticker delete-icon event with the default behaviour
internal val stickerDeleteIconEvent = object : DeleteIconEvent() {}
