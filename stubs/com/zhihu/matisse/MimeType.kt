// Stand-in for the Matisse picker library, which the registry does not serve: the kinds of media a
// selection may offer.
package com.zhihu.matisse

import java.util.EnumSet

enum class MimeType(val mimeType: String) {
    /**
     * Matisse lists single formats such as JPEG, PNG and MP4. This stub has only these two
     * wildcard kinds.
     */
    IMAGE("image/*"),
    VIDEO("video/*");

    companion object {
        /** Pictures and videos. */
        fun ofAll(): Set<MimeType> = EnumSet.allOf(MimeType::class.java)
    }
}
