/*
 * Runnable that, when run, has the resource manager preload a campaign's reward template into the
 * given web view, forwarding the placement, request id and callback it was built with.
 */
package com.mintegral.msdk.reward.resource;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.Logger;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.videocommon.download.DownloadCache;
import com.mintegral.msdk.videocommon.listener.VideoCallback;

import java.util.List;

final class TemplatePreloadTask implements Runnable {
    final RewardCampaignsResourceManager manager;
    final WindVaneWebView view;
    final CampaignEx campaign;
    /**
     * Raw list of campaigns, forwarded unchanged to the manager.
     */
    final List campaigns;
    final String placementId;
    final VideoCallback callback;
    final String requestId;

    TemplatePreloadTask(RewardCampaignsResourceManager manager, WindVaneWebView view, CampaignEx campaign, List campaigns, String placementId, VideoCallback callback, String requestId) {
        this.manager = manager;
        this.view = view;
        this.campaign = campaign;
        this.campaigns = campaigns;
        this.placementId = placementId;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        Logger.debug("RewardCampaignsResourceManager_test", "开始预加载播放模板 55");
        // The template URL serves both as the load target and as the lookup key into
        // DownloadCache, whose result is forwarded along with the manager's own listener.
        RewardCampaignsResourceManager.access$5000(this.manager, this.view, this.campaign.getRewardTemplateMode().getUrl(), 0, this.campaign, this.campaigns, DownloadCache.getInstance().find(this.campaign.getRewardTemplateMode().getUrl()), this.placementId, this.callback, this.requestId, this.manager.listener);
    }
}
