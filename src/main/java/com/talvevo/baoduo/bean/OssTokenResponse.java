/*
 * Wraps an OssTokenBean with the bucket, its endpoint, its region and the prefix that full file
 * URLs are built from.
 */
package com.talvevo.baoduo.bean;

import com.talvevo.baoduo.base.BaseBean;

public class OssTokenResponse extends BaseBean {
    public OssTokenBean ossToken;
    public String bucket;
    public String bucketEndPoint;
    public String region;



    /**访问的时候 bucketEndPoint 域名加 文件相对路径，这样就可以访问了 */
    public String fileUrlPrefix;

}
