// Stand-in for the esafirm ImagePicker library, which the registry does not serve: a picked picture,
// as a file that the app may read and write beside.
package com.esafirm.imagepicker.model

/**
 * Holds only the path, while the library's Image also carries an id and a name.
 */
class Image(val path: String)
