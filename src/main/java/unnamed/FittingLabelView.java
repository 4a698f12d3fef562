/*
 * Stacks an icon and a text label centered in a frame, with the label drawn over the icon, and
 * picks the label's text from a set of candidate strings at measure time. onMeasure measures each
 * candidate with a Paint copied from the label's text size and typeface, then shows the widest one
 * that fits the offered width. The other setters pass straight through to the child views.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class FittingLabelView extends FrameLayout
{
  private final ImageView iconView;
  private final TextView labelView;
  private String[] labels = null;

  public FittingLabelView(Context context) {
    super(context);

    this.iconView = new ImageView(context);
    // Both children are wrap-content and centered.
    addView(this.iconView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

    this.labelView = new TextView(context);
    addView(this.labelView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

    // Moves the label to the end of the child order, so it is drawn over the icon.
    bringChildToFront(this.labelView);
  }

  public void makeSingleLine()
  {
    this.labelView.setSingleLine();
  }

  public void setLabelTextSize(int unit, float size) {
    this.labelView.setTextSize(unit, size);
  }

  public void setIconUri(Uri uri) {
    this.iconView.setImageURI(uri);
  }

  public void setLabels(String[] labels) {
    // The array is stored as given, not copied, and is only read at the next onMeasure.
    this.labels = labels;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int availableWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    Paint paint = new Paint();
    paint.setTextSize(this.labelView.getTextSize());
    paint.setTypeface(this.labelView.getTypeface());

    // Shows the widest label that still fits the available width.
    String chosenLabel = null;
    int chosenWidth = 0;
    for (int k = 0; k < (this.labels == null ? 0 : this.labels.length); k++) {
      if (this.labels[k] != null)
      {
        int labelWidth = (int)paint.measureText(this.labels[k]);
        // Using >= lets a later label of equal width replace an earlier one. With 100 px available
        // and widths 120, 80, 80, the third label wins; when none fits, chosenLabel stays null.
        if ((labelWidth <= availableWidth) && (labelWidth >= chosenWidth))
        {
          chosenWidth = labelWidth;
          chosenLabel = this.labels[k];
        }
      }
    }

    // The text is set only when it differs or when no label fits; super.onMeasure then measures
    // the children with the chosen text.
    if ((chosenLabel == null) || (!chosenLabel.equals(this.labelView.getText())))
    {
      this.labelView.setText(chosenLabel);
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void setGravity(int gravity) {
    this.labelView.setGravity(gravity);
  }

  public void setTextColor(int color) {
    this.labelView.setTextColor(color);
  }
}
