// A plain stand-in for BlurView's RenderScriptBlur (eightbitlab.com.blurview), which no registry
// serves: the algorithm BlurView is set up with; the stand-in BlurView does not blur.
package eightbitlab.com.blurview

import android.content.Context

class RenderScriptBlur(context: Context)
