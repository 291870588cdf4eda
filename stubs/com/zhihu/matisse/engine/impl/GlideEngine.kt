// Stand-in for the Matisse picker library, which the registry does not serve: the image loader
// handed to a selection. The system picker that the stand-in opens loads its own thumbnails, so there
// is nothing for it to load.
package com.zhihu.matisse.engine.impl

class GlideEngine
