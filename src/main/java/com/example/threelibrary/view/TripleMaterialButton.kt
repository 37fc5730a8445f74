/*
 * A ConstraintLayout that inflates a layout holding three MaterialButtons and shows one, two or
 * all three of them according to an integer type. Four corner shapes are built once in init from a
 * 16dp radius scaled to pixels. setButtonType chooses which buttons are visible and gives the
 * center button a shape that rounds only its outer edges. The listener setters pass clicks through
 * to the matching button. The buttons are looked up only after inflation in init, so all other
 * methods depend on init having run.
 */
package com.example.threelibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.threelibrary.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

class TripleMaterialButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Set in init from the inflated layout, so they are non-null once construction ends.
     */
    var leftButton: MaterialButton
    var centerButton: MaterialButton
    var rightButton: MaterialButton

    /**
     * Rounded left corners only; rightRoundedModel rounds only the right corners, cornerModel
     * rounds all four, and squareModel has all corners at radius zero.
     */
    var leftRoundedModel:ShapeAppearanceModel
        var rightRoundedModel:ShapeAppearanceModel
        var cornerModel:ShapeAppearanceModel
        var squareModel:ShapeAppearanceModel

    init {
        // Given in dp and multiplied by density to get pixels; for example, 16 at density 2.75
        // gives 44px.
        val cornerRadius = 16f
        val cornerRadius1 = 0f
        leftRoundedModel = ShapeAppearanceModel.Builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius * resources.displayMetrics.density)
            .setBottomLeftCorner(CornerFamily.ROUNDED, cornerRadius * resources.displayMetrics.density)
            .setTopRightCorner(CornerFamily.ROUNDED, 0f)
            .setBottomRightCorner(CornerFamily.ROUNDED, 0f)
            .build()

            rightRoundedModel = ShapeAppearanceModel.Builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius1 * resources.displayMetrics.density)
            .setBottomLeftCorner(CornerFamily.ROUNDED,cornerRadius1 * resources.displayMetrics.density )
            .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius * resources.displayMetrics.density)
            .setBottomRightCorner(CornerFamily.ROUNDED,cornerRadius * resources.displayMetrics.density )
            .build()

       cornerModel = ShapeAppearanceModel.Builder()
            .setAllCorners(CornerFamily.ROUNDED,  cornerRadius*resources.displayMetrics.density)
            .build()

         squareModel = ShapeAppearanceModel.Builder()
            .setAllCorners(CornerFamily.ROUNDED,  cornerRadius1*resources.displayMetrics.density)
            .build()


        // Attaching to this view adds the inflated children to it, so the findViewById calls below
        // only find the buttons after this line.
        LayoutInflater.from(context).inflate(R.layout.triple_material_button, this, true)
        leftButton = findViewById(R.id.leftButton)
        centerButton = findViewById(R.id.centerButton)
        rightButton = findViewById(R.id.rightButton)

    }
       fun setButtonType(buttonType: Int) {


           // Reset to fully rounded on every call, so a shape set by an earlier type 1 or 2 call
           // doesn't carry over; types 1 and 2 then replace it.
           centerButton.shapeAppearanceModel=cornerModel


            // Only the values 0 to 3 are handled. Any other value leaves visibility as it was, but
            // the center button is still reset to fully rounded.
            if (buttonType==0){
               leftButton.visibility=View.GONE
               centerButton.visibility=View.VISIBLE
               rightButton.visibility=View.GONE
           }
           if (buttonType==1){
               leftButton.visibility=View.VISIBLE
               centerButton.visibility=View.VISIBLE
               rightButton.visibility=View.GONE
               // With the left button shown, the center button gets rounded right corners only.
               centerButton.shapeAppearanceModel=rightRoundedModel
           }
           // Type 2 shows the right button, so the center button's rounding moves to its left
           // corners.
           if (buttonType==2){
               leftButton.visibility=View.GONE
               centerButton.visibility=View.VISIBLE
               rightButton.visibility=View.VISIBLE
               centerButton.shapeAppearanceModel=leftRoundedModel
           }
           // With all three visible, the center button keeps the fully rounded shape from the
           // reset above.
           if (buttonType==3){
               leftButton.visibility=View.VISIBLE
               centerButton.visibility=View.VISIBLE
               rightButton.visibility=View.VISIBLE
           }
       }
    /**
     * Replaces any listener set on the center button before.
     */
    fun setOnCenterButtonClickListener(listener: OnClickListener) {
        centerButton.setOnClickListener(listener)
    }
    fun setOnLeftButtonClickListener(listener: OnClickListener) {
        leftButton.setOnClickListener(listener)
    }
    fun setOnRightButtonClickListener(listener: OnClickListener) {
        rightButton.setOnClickListener(listener)
    }

    companion object


}
