package com.cynemex.ai46_1.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object QrCodeUtils {
    @JvmStatic
    fun createQrCode(content: String, width: Int, height: Int, logo: Bitmap?): Bitmap {
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1))
        val pixels = IntArray(width * height) { if (matrix[it % width, it / width]) Color.BLACK else Color.WHITE }
        val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        if (logo != null) {
            val size = width / 5
            val scaled = Bitmap.createScaledBitmap(logo, size, size, true)
            val out = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            Canvas(out).drawBitmap(scaled, (width - size) / 2f, (height - size) / 2f, null)
            return out
        }
        return bitmap
    }
}
