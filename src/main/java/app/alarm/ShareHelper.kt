package app.alarm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.calvotro.classtable.ui.view.timetable.WeekView
import com.calvotro.clover_common.CSShareHelper
import com.calvotro.clover_common.IOHelper
import com.elletec.Timetable.R

import app.util.AppUtils

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

object ShareHelper {

    private val VERTICAL_MARGIN = AppUtils.dpToPxFloat(16f);

    private val HORIZONTAL_MARGIN = AppUtils.dpToPxFloat(16f);


    // 先用 Picasso 加载分享图, 加载完成后再分享
    fun shareApp(context: Context) {
        // The share happens only inside onBitmapLoaded, so if loading fails nothing is shared and
        // no error reaches the caller, because onBitmapFailed is empty.
        Picasso.get().load(R.drawable.share_app)
                .into(ShareAppTarget(context))
    }

    /**
     * Picasso callback for shareApp; it keeps the Context so that the strings can be resolved when
     * the bitmap arrives.
     */
    class ShareAppTarget(private val context: Context): Target {

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {}

        /**
         * The message is share_app_text, a space and the fixed link; share is the label and
         * app_name from the common module is the system text, and Picasso's bitmap is passed on
         * unchanged.
         */
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            val company = context.getString(R.string.share)
            val text = context.getString(R.string.share_app_text)
            val sysText = context.getString(com.calvotro.clover_common.R.string.app_name)
            CSShareHelper.shareTextImage(context, company, "$text https://share-link.example/android", sysText, bitmap, "com.calvotro.classtable.fileProvider")
        }
    }


    /**
     * Places a snapshot of the card on the background drawable, with a shadowed rounded rectangle
     * behind it and the footer and QR code under it, then shares the image with the caller's
     * string as the text.
     */
    fun shareCard(context: Context, view: View, string: String) {
        // 1. 获取 卡片图片
        val bitmap = IOHelper.viewToBitmap(view);
        // 2. 获取到背景
        val background = ContextCompat.getDrawable(context, R.drawable.background) as Drawable;
        // 3. 获取底部
        val shareFooter = BitmapFactory.decodeResource(context.resources, R.drawable.pic_share_footer)
        // 4. 二维码
        val shareQr = BitmapFactory.decodeResource(context.resources, R.drawable.pic_share_qr_code)




        // Example with a 48px margin, a 900x600 card and a 300px footer: the height is
        // 600+300+144=1044 and the width is 4*48+900=1092, so the card has two margins of space on
        // each side.
        val totalHeight = (bitmap.height + shareFooter.height + VERTICAL_MARGIN * 3).toInt()
        val totalWidth = HORIZONTAL_MARGIN * 4 + bitmap.width;
        // The background is stretched over the whole output bitmap before anything else is drawn.
        background.setBounds(Rect(0, 0, totalWidth.toInt(), totalHeight))
        // 5. 创建总的 Bitmap
        val backgroundBitmap = Bitmap.createBitmap(
                totalWidth.toInt(),
                totalHeight,
                Bitmap.Config.ARGB_8888)

        // This paint is used only for the rounded rectangle; the light gray shadow layer blurs
        // 10px around it.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.LTGRAY
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.setShadowLayer(10f, 0f, 0f, Color.LTGRAY)

        val canvas = Canvas(backgroundBitmap);

        background.draw(canvas);



        // The rectangle has the card's exact bounds and is drawn before the card, so the card
        // bitmap is painted over it.
        val rect = RectF(HORIZONTAL_MARGIN * 2,
                VERTICAL_MARGIN,
                totalWidth - HORIZONTAL_MARGIN * 2,
                VERTICAL_MARGIN + bitmap.height)
        canvas.drawRoundRect(rect, AppUtils.dpToPxFloat(15f), AppUtils.dpToPxFloat(15f), paint);
        canvas.drawBitmap(bitmap, HORIZONTAL_MARGIN * 2, VERTICAL_MARGIN, null);

        // The footer sits one margin in from the left and one margin below the card.
        canvas.drawBitmap(shareFooter, HORIZONTAL_MARGIN, VERTICAL_MARGIN * 2 + bitmap.height, null);

        // The QR code is right-aligned one margin from the edge, and its top is half a margin
        // lower than the footer's top.
        val codeLeft = totalWidth - HORIZONTAL_MARGIN - shareQr.width;
        canvas.drawBitmap(shareQr, codeLeft, VERTICAL_MARGIN * 2.5f + bitmap.height, null);

        canvas.save();
        canvas.restore()
        // The source bitmaps are recycled only after every draw; backgroundBitmap is kept because
        // it is handed to shareTextImage.
        bitmap.recycle();
        shareQr.recycle()
        shareFooter.recycle()


        val company = context.getString(R.string.share)
        val sysText = context.getString(com.calvotro.clover_common.R.string.app_name)


        CSShareHelper.shareTextImage(context, company, "$string https://share-link.example/android", sysText, backgroundBitmap, "com.calvotro.classtable.fileProvider")
    }

    // 分享课程表
    fun shareClassTable(context: Context, weekview: WeekView, dayTimeView: View, weekTimeView: View, title: String) {
        // 1. 获取到 整个内容
        val bitmap = IOHelper.viewToBitmap(weekview, weekview.getWeekSplitStartOffset(), weekview.height);
        // 2. AdditionView 或者 TimeList
        val cAVBitmap = IOHelper.viewToBitmap(dayTimeView)
        // The day and time snapshots are handled as nullable below, so each is drawn and recycled
        // only when it is non-null.
        val tLBitmap = IOHelper.viewToBitmap(weekTimeView);
        // 3. 获取头部
        val titleBackground = ContextCompat.getDrawable(context, R.drawable.bg_toolbar) as GradientDrawable
        // White 18dp text with centered alignment, used only for the title in the header band.
        val paint = Paint();
        paint.isAntiAlias = true;
        paint.color = Color.WHITE;
        paint.textSize = AppUtils.dpToPxFloat(18f);
        paint.textAlign = Paint.Align.CENTER;



        val shareHeader = BitmapFactory.decodeResource(context.resources, R.drawable.pic_share_header)
        // 5. 底部
        val shareFooter = BitmapFactory.decodeResource(context.resources, R.drawable.pic_share_footer)
        // 6. 二维码
        val shareQr = BitmapFactory.decodeResource(context.resources, R.drawable.pic_share_qr_code)

        // Example with a 48px margin, a 1080x2000 week snapshot and a 300px footer: the height is
        // 2000+300+240=2540 and the width is the snapshot's 1080.
        val totalHeight = bitmap.height + shareFooter.height + VERTICAL_MARGIN * 5;
        val totalWidth = bitmap.width

        val newBitmap = Bitmap.createBitmap(
                totalWidth,
                totalHeight.toInt(),
                Bitmap.Config.ARGB_8888)


        val rect = Rect();
        paint.getTextBounds(title, 0, title.length, rect)
        // 整数除法, 与原有排版一致
        val relWidth = rect.width();
        val relHeight = rect.height().toFloat();

        // ActionBar 的高度
        val actionBarHeight = shareHeader.height + VERTICAL_MARGIN * 2

        titleBackground.setBounds(Rect(0, 0, totalWidth, actionBarHeight.toInt()))
        val canvas = Canvas(newBitmap)
        // The canvas is filled with white first, so any area the band, snapshots and footer do not
        // cover stays white.
        canvas.drawColor(Color.WHITE)

        titleBackground.draw(canvas)

        canvas.drawText(title, (totalWidth.toFloat()) / 2 - relWidth / 2 - HORIZONTAL_MARGIN, VERTICAL_MARGIN + relHeight, paint)


        canvas.drawBitmap(shareHeader, (totalWidth.toFloat()) / 2 , VERTICAL_MARGIN, null)

        // The week snapshot starts right under the band, and the day and time snapshots are drawn
        // at the same origin on top of its top-left area.
        canvas.drawBitmap(bitmap, 0f, actionBarHeight, null)

        // ClassAdditionView
        if (cAVBitmap != null) canvas.drawBitmap(cAVBitmap, 0f, actionBarHeight, null)

        // Sub - TimeList
        if (tLBitmap != null) canvas.drawBitmap(tLBitmap, 0f, actionBarHeight, null)

        // 7. footer

        canvas.drawBitmap(shareFooter, HORIZONTAL_MARGIN, bitmap.height + VERTICAL_MARGIN + actionBarHeight, null);

        val codeLeft = totalWidth - HORIZONTAL_MARGIN - shareQr.width;
        // The QR code's top is 1.5 margins below the end of the week snapshot, which is half a
        // margin lower than the footer's top.
        canvas.drawBitmap(shareQr, codeLeft, VERTICAL_MARGIN * 1.5f + bitmap.height + actionBarHeight, null);


        canvas.save()
        canvas.restore()

        bitmap.recycle()
        cAVBitmap?.recycle()
        tLBitmap?.recycle()
        shareHeader.recycle()
        shareQr.recycle()
        shareFooter.recycle()

        val company = context.getString(R.string.share)
        val text = context.getString(R.string.share_app_text)
        val sysText = context.getString(com.calvotro.clover_common.R.string.app_name)



        // The text is share_app_text, not the title passed in; the title appears only in the
        // image.
        CSShareHelper.shareTextImage(context, company, "$text https://share-link.example/android", sysText, newBitmap, "com.calvotro.classtable.fileProvider")
    }




    /**
     * Stacks the date view, the whole list and the footer, with the QR code at the right, into one
     * bitmap and shares it with share_from_text.
     */
    fun shareToday(context: Context, viewDate: View, viewList: RecyclerView) {

        val bitmapDate = IOHelper.viewToBitmap(viewDate)
        // The list is measured with its current exact width and an unspecified height, so
        // measuredHeight is the list's full wanted height; the snapshot then uses that height.
        viewList.measure(
                View.MeasureSpec.makeMeasureSpec(viewList.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val bitmapList = IOHelper.viewToBitmap(viewList, viewList.width, viewList.measuredHeight)

        // 目前安卓的背景图片
        val bg = BitmapFactory.decodeResource(context.resources, R.drawable.pic_background)




        val shareFooter = BitmapFactory.decodeResource(context.resources, R.drawable.pic_share_footer)
        // 二维码
        val shareQr = BitmapFactory.decodeResource(context.resources, R.drawable.pic_share_qr_code)

        // 高度 = 日期 + 列表 + 底部 + 上下边距
        val totalHeight = (bitmapDate.height + bitmapList.height + shareFooter.height + VERTICAL_MARGIN * 2).toInt();
        // The output width comes from the date view, and the list bitmap is drawn at its own
        // width, viewList.width.
        val totalWidth = bitmapDate.width;




        // 背景是 Bitmap
        val backgroundBitmap = Bitmap.createBitmap(
                totalWidth,
                totalHeight,
                Bitmap.Config.ARGB_8888)

        val background = ContextCompat.getDrawable(context, R.drawable.background) as Drawable
        // The background covers only the strip below the list. Example with a 300px date, a 1500px
        // list, a 300px footer and a 48px margin: the total is 2196, the strip runs from 1800 to
        // 2196, the footer is at 1848 and the QR code is at 1872.
        background.setBounds(Rect(0, bitmapDate.height + bitmapList.height, totalWidth, totalHeight))


        val canvas = Canvas(backgroundBitmap)

        // 将所有东西画在上面
        background.draw(canvas)


        canvas.drawBitmap(bitmapDate, 0f, 0f, null)
        // The list is placed directly under the date view with no margin between them.
        canvas.drawBitmap(bitmapList, 0f, bitmapDate.height.toFloat(), null)
        canvas.drawBitmap(shareFooter, HORIZONTAL_MARGIN, bitmapDate.height + bitmapList.height + VERTICAL_MARGIN, null)

        // 二维码在右边
        canvas.drawBitmap(shareQr, totalWidth - HORIZONTAL_MARGIN - shareQr.width, bitmapDate.height + bitmapList.height + VERTICAL_MARGIN * 1.5f, null)



        canvas.save()
        canvas.restore()
        bitmapDate.recycle()
        bitmapList.recycle()
        bg.recycle()
        shareFooter.recycle()
        shareQr.recycle()

        val company = context.getString(R.string.share)
        // share_from_text is the text here, and the image is backgroundBitmap, which is not
        // recycled.
        val text = context.getString(R.string.share_from_text)
        val sysText = context.getString(com.calvotro.clover_common.R.string.app_name)

        CSShareHelper.shareTextImage(context, company, "$text https://share-link.example/android", sysText, backgroundBitmap, "com.calvotro.classtable.fileProvider")
    }

}
