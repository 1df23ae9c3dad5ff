/*
 * Maps each standard PDF stream filter name to a handler that turns encoded stream bytes back into
 * raw bytes. A static initializer builds a single map in which both the full filter names and
 * their short forms point to the same handler type. The map is exposed read-only through
 * getDefaultFilterHandlers. Each handler receives the encoded bytes, the filter name, the decode
 * parameters and the stream dictionary, and uses only what it needs. Flate and LZW apply the
 * predictor after decompressing, CCITT fax reads the image size from the dictionary, and the rest
 * use only the bytes.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.error_messages.MessageLocalization;
import com.itextpdf.text.exceptions.UnsupportedPdfException;
import com.itextpdf.text.pdf.codec.TIFFConstants;
import com.itextpdf.text.pdf.codec.TIFFFaxDecoder;
import com.itextpdf.text.pdf.codec.TIFFFaxDecompressor;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains the default filter handlers for iText.
 */
public final class FilterHandlers {
	
    /**
     * Implementations return the decoded bytes and may throw UnsupportedPdfException when the
     * stream cannot be decoded with the given parameters.
     */
    public static interface FilterHandler {
        byte[] decode(byte b[], PdfName filterName, PdfObject decodeParams, PdfDictionary streamDictionary) throws UnsupportedPdfException;
    }
    
    private static final Map<PdfName, FilterHandler> defaults;
    
    /**
     * Gives access to the handlers for the standard (predefined) PDF filters. The returned map is unmodifiable.
     * @return the handlers for the predefined filters
     */
    public static Map<PdfName, FilterHandler> getDefaultFilterHandlers() {
    	return defaults;
    }
    
    private static class Filter_FLATEDECODE implements FilterHandler {
		public byte[] decode(byte[] b, PdfName filterName, PdfObject decodeParams, PdfDictionary streamDictionary) {
			// The predictor is applied to the inflated bytes, so these two calls must stay in this
			// order.
			byte[] b2 = PdfReader.FlateDecode(b);
			return PdfReader.decodePredictor(b2, decodeParams);
		}    	
    }
    
    private static class Filter_ASCIIHEXDECODE implements FilterHandler {
		public byte[] decode(byte[] b, PdfName filterName, PdfObject decodeParams, PdfDictionary streamDictionary) {
			return PdfReader.ASCIIHexDecode(b);
		}
    }
    
    private static class Filter_ASCII85DECODE implements FilterHandler {
		public byte[] decode(byte[] b, PdfName filterName, PdfObject decodeParams, PdfDictionary streamDictionary) {
			return PdfReader.ASCII85Decode(b);
		}
    }    
    
    private static class Filter_LZWDECODE implements FilterHandler {
		public byte[] decode(byte b[], PdfName filterName, PdfObject decodeParams, PdfDictionary streamDictionary) {
			b = PdfReader.LZWDecode(b);
			b = PdfReader.decodePredictor(b, decodeParams);
			return b;
		}
    }
    
    private static class Filter_CCITTFAXDECODE implements FilterHandler {
        public byte[] decode(byte b[], PdfName filterName, PdfObject decodeParams, PdfDictionary streamDictionary) throws UnsupportedPdfException {
            PdfNumber wn = (PdfNumber)PdfReader.getPdfObjectRelease(streamDictionary.get(PdfName.WIDTH));
            PdfNumber hn = (PdfNumber)PdfReader.getPdfObjectRelease(streamDictionary.get(PdfName.HEIGHT));
            if (wn == null || hn == null)
                throw new UnsupportedPdfException(MessageLocalization.getComposedMessage("filter.ccittfaxdecode.is.only.supported.for.images"));
            int width = wn.intValue();
            int height = hn.intValue();
            // Each row is padded to whole bytes. The product is checked in long arithmetic so that
            // a huge image cannot overflow int. For width 10 and height 5, rowBytes is (10 + 7) /
            // 8 = 2 and the buffer is 10 bytes.
            long rowBytes = ((long)width + 7) / 8;
            if (width <= 0 || height <= 0 || rowBytes * height > Integer.MAX_VALUE)
                throw new UnsupportedPdfException("Invalid image dimensions: " + width + " x " + height);
            int bufSize = (int)(rowBytes * height);

            PdfDictionary param = null;
            if (decodeParams instanceof PdfDictionary)
                param = (PdfDictionary)decodeParams;
            // Without a decode-parameter dictionary, K stays 0 and both BlackIs1 and
            // EncodedByteAlign stay false.
            int k = 0;
            boolean blackIs1 = false;
            boolean byteAlign = false;
            if (param != null) {
                PdfNumber kn = param.getAsNumber(PdfName.K);
                if (kn != null)
                    k = kn.intValue();
                PdfBoolean bo = param.getAsBoolean(PdfName.BLACKIS1);
                if (bo != null)
                    blackIs1 = bo.booleanValue();
                bo = param.getAsBoolean(PdfName.ENCODEDBYTEALIGN);
                if (bo != null)
                    byteAlign = bo.booleanValue();
            }
            byte[] outBuf = new byte[bufSize];
            TIFFFaxDecompressor decoder = new TIFFFaxDecompressor();
            // A K of zero or more selects Group 3 decoding. Positive K adds 2D coding, and byte
            // alignment adds fill bits. A negative K takes the Group 4 path below.
            if (k == 0 || k > 0) {
                int tiffT4Options = k > 0 ? TIFFConstants.GROUP3OPT_2DENCODING : 0;
                tiffT4Options |= byteAlign ? TIFFConstants.GROUP3OPT_FILLBITS : 0;
                decoder.SetOptions(1, TIFFConstants.COMPRESSION_CCITTFAX3, tiffT4Options, 0);
                decoder.decodeRaw(outBuf, b, width, height);
                // If Group 3 decoding reports failures, the same data is decoded again as CCITT
                // RLE into a fresh buffer. That result replaces the first only when it has fewer
                // failures.
                if (decoder.fails > 0) {
                    byte[] outBuf2 = new byte[bufSize];
                    int oldFails = decoder.fails;
                    decoder.SetOptions(1, TIFFConstants.COMPRESSION_CCITTRLE, tiffT4Options, 0);
                    decoder.decodeRaw(outBuf2, b, width, height);
                    if (decoder.fails < oldFails) {
                        outBuf = outBuf2;
                    }
                }
            }
            else {
            	TIFFFaxDecoder deca = new TIFFFaxDecoder(1, width, height);
            	deca.decodeT6(outBuf, b, 0, height, 0);
            }
            // Unless BlackIs1 is set, every byte is inverted, so 0x0F becomes 0xF0.
            if (!blackIs1) {
                int len = outBuf.length;
                for (int t = 0; t < len; ++t) {
                    outBuf[t] ^= 0xff;
                }
            }
            return outBuf;        	
        }
    }

    private static class Filter_DoNothing implements FilterHandler {
		public byte[] decode(byte b[], PdfName filterName, PdfObject decodeParams, PdfDictionary streamDictionary) {
			return b;
		}    	
    }
    
    private static class Filter_RUNLENGTHDECODE implements FilterHandler {
        @Override
        public byte[] decode(byte[] b, PdfName filterName, PdfObject decodeParams, PdfDictionary streamDictionary) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A length byte n in 0..127 copies the next n + 1 bytes literally, cut off at the end
            // of the input. A length byte n in -127..-1 repeats the following byte 1 - n times, so
            // -3 gives four copies. A length byte of -128 ends the data.
            for (int i = 0; i < b.length; i++) {
                byte dupCount = b[i];
                if (dupCount == -128)
                    break;
                if ((dupCount >= 0) && (dupCount <= 127)) {
                    int bytesToCopy = dupCount + 1;
                    // literal bytes follow the length byte
                    out.write(b, i + 1, Math.min(bytesToCopy, b.length - i - 1));
                    i += bytesToCopy;
                } else {
                    i++;
                    for (int j = 0; j < 1 - dupCount; j++)
                        out.write(b[i]);
                }
            }
            return out.toByteArray();
        }
    }
    
    static {
        Map<PdfName, FilterHandler> filterMap = new HashMap<PdfName, FilterHandler>();
        filterMap.put(PdfName.FLATEDECODE, new Filter_FLATEDECODE());
        filterMap.put(PdfName.FL, new Filter_FLATEDECODE());
        filterMap.put(PdfName.ASCIIHEXDECODE, new Filter_ASCIIHEXDECODE());
        filterMap.put(PdfName.AHX, new Filter_ASCIIHEXDECODE());
        filterMap.put(PdfName.ASCII85DECODE, new Filter_ASCII85DECODE());
        filterMap.put(PdfName.A85, new Filter_ASCII85DECODE());
        filterMap.put(PdfName.LZWDECODE, new Filter_LZWDECODE());
        filterMap.put(PdfName.CCITTFAXDECODE, new Filter_CCITTFAXDECODE());
        // Crypt streams pass through unchanged here.
        filterMap.put(PdfName.CRYPT, new Filter_DoNothing());
        filterMap.put(PdfName.RUNLENGTHDECODE, new Filter_RUNLENGTHDECODE());
        // Wrapping the map makes it unmodifiable, so callers of getDefaultFilterHandlers cannot
        // change these shared defaults.
        defaults = Collections.unmodifiableMap(filterMap);
    }
}
