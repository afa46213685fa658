/*
 * Checks that JSONResult and the domain constructors map server JSON onto typed fields. The first
 * test reads a single record object with a nested area and hirer. The second reads a record array
 * that BaseDomain.listFromJSONArray turns into a typed list. Both tests share the JOB payload.
 */
package com.alvatia.jianzhiaw.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DomainParsingTest {

    /**
     * startDate is epoch milliseconds, while startTime is a string, and the hirer's totalAverage
     * is an integer while realAverage has a fraction, so each field type is exercised.
     */
    private static final String JOB = "{\"sid\":7,\"status\":1,\"title\":\"超市促销\",\"jobType\":2,"
            + "\"startDate\":1700000000000,\"startTime\":\"16\",\"salary\":120,\"salaryUnit\":1,"
            + "\"area\":{\"sid\":3,\"cname\":\"朝阳区\",\"open\":1},"
            + "\"hirer\":{\"sid\":9,\"cname\":\"某公司\",\"totalAverage\":4,\"realAverage\":4.5}}";

    @Test
    public void jobRecordParsesWithItsAreaAndHirer() throws Exception {
        JSONResult result = new JSONResult(new JSONObject("{\"success\":true,\"msg\":\"ok\",\"record\":{\"job\":" + JOB + "}}"));
        assertTrue(result.isSuccess());
        // The reply has no errCode key, and getErrCode gives null rather than an empty string.
        assertNull(result.getErrCode());
        Job job = new Job(result.getRecord().optJSONObject("job"));
        assertEquals(Long.valueOf(7), job.getSid());
        assertEquals("超市促销", job.getTitle());
        assertEquals(Integer.valueOf(2), job.getJobType());
        // The epoch-millisecond number becomes a Date holding exactly that instant.
        assertEquals(1700000000000L, job.getStartDate().getTime());
        assertEquals("16", job.getStartTime());
        assertEquals("朝阳区", job.getArea().getCname());
        assertEquals(Integer.valueOf(1), job.getArea().getOpen());
        assertEquals("某公司", job.getHirer().getCname());
        assertEquals(4, (int) job.getHirer().getTotalAverage());
        // A zero delta requires 4.5 to survive parsing exactly.
        assertEquals(4.5, job.getHirer().getRealAverage(), 0);
    }

    @Test
    public void recordArrayParsesAsListAndMessageFallsBack() throws Exception {
        JSONResult result = new JSONResult(new JSONObject("{\"success\":false,\"message\":\"登录失效\",\"errCode\":\"401\","
                + "\"record\":[{\"sid\":1,\"job\":" + JOB + ",\"hirerScore\":5},{\"sid\":2}]}"));
        // This reply has no msg key, only message, so getMsg is expected to fall back to message.
        assertEquals("登录失效", result.getMsg());
        assertEquals("401", result.getErrCode());
        // record here is an array, so getRecord gives null and the rows are read through
        // getRecords instead.
        assertNull(result.getRecord());
        List<WitkeyJobs> rows = BaseDomain.listFromJSONArray(result.getRecords(), WitkeyJobs.class);
        assertEquals(2, rows.size());
        assertEquals("朝阳区", rows.get(0).getJob().getArea().getCname());
        // The second row has no job key, and getJob gives null instead of throwing.
        assertNull(rows.get(1).getJob());
    }
}
