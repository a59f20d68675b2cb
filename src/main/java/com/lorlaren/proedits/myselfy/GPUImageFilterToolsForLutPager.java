package com.lorlaren.proedits.myselfy;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMixBlendFilter;

/**
 * Tools for the LUT and blend filters of the filter and overlay screens.
 */
public class GPUImageFilterToolsForLutPager {

    /**
     * Turns a seek bar's 0 to 100 into the strength of one filter: the intensity of a LUT
     * (lookup) filter, or the mix of a blend filter, 0 giving the original picture and 100 the
     * full effect. Filters of other kinds are left as they are.
     */
    public static class FilterAdjuster {

        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public void adjust(int percentage) {
            float strength = percentage / 100f;
            if (filter instanceof GPUImageLookupFilter) {
                ((GPUImageLookupFilter) filter).setIntensity(strength);
            } else if (filter instanceof GPUImageMixBlendFilter) {
                ((GPUImageMixBlendFilter) filter).setMix(strength);
            }
        }
    }
}
