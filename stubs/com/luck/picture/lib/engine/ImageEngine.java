// Stand-in for PictureSelector v3 ImageEngine. The system picker used here draws its own
// thumbnails, so nothing calls into the engine: it is only a type for PictureSelectionModel.f(..).
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
