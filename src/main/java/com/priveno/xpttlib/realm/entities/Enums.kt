package com.priveno.xpttlib.realm.entities

/** Services an app record offers; stored by name in App.appServices. */
enum class EnumAppServices { video, ptt, audio }

/** Output channels stored by name in App. */
enum class EnumOutputChannels { NORMAL, HANDSFREE }
