/*
 * Integration tests that drive the pager controller through MockMvc on the full root and MVC
 * contexts, against the database behind the injected DataSource. Each test starts and ends with
 * trade_pay emptied and reseeded from db/schema.sql, which the assertions take to give five rows
 * with ids 1 to 5. The tests check the AJAX page's ids, total and page count, and the clamping of
 * out-of-range page numbers. They also check the JSP view of the plain list and deletion of ids
 * through the common delete endpoint.
 */
package com.bc.common.web;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.bc.ContextTestBase;
import com.bc.common.pagger.PageListDTO;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/** the paged trade_pay list and the common delete through the MVC context and the mappers */
public class PageerControllerTest extends ContextTestBase {

	@Autowired
	private WebApplicationContext wac;
	@Autowired
	private DataSource dataSource;
	private MockMvc mvc;

	/** the five seeded rows of schema.sql, before and after each test */
	@Before
	@After
	public void seededRows() {
		// Emptying the table first stops the seed script's inserts from clashing with rows an
		// earlier test left or removed.
		new JdbcTemplate(dataSource).update("DELETE FROM trade_pay");
		new ResourceDatabasePopulator(new ClassPathResource("db/schema.sql")).execute(dataSource);
		// A new MockMvc is built each time over the same shared context.
		mvc = MockMvcBuilders.webAppContextSetup(wac).build();
	}

	/** pageListVO of list4Ajax, with its ids as "3,4" */
	private JsonObject page(String currentPage, String pageSize) throws Exception {
		String json = mvc.perform(get("/pagger/list4Ajax/tradePayList").param("currentPage", currentPage).param("pageSize", pageSize))
				.andReturn().getResponse().getContentAsString();
		// The reply wraps the page under pageListVO, and only that object is checked.
		JsonObject vo = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("pageListVO");
		StringBuilder ids = new StringBuilder();
		// JsonElement.toString gives JSON text, so numeric ids join bare, while a string id would
		// keep its quotes.
		vo.getAsJsonArray("pageList").forEach(row -> ids.append(ids.length() > 0 ? "," : "").append(row.getAsJsonObject().get("id")));
		vo.addProperty("ids", ids.toString());
		return vo;
	}

	@Test
	public void ajaxListGivesTheRequestedPage() throws Exception {
		JsonObject vo = page("2", "2");
		assertEquals("3,4", vo.get("ids").getAsString());
		// Five rows at two per page round up to 3 pages, and page 2 holds ids 3 and 4.
		assertEquals(5, vo.get("totalRows").getAsInt());
		assertEquals(3, vo.get("pageCount").getAsInt());
		assertEquals(2, vo.get("currentPage").getAsInt());
	}

	@Test
	public void currentPageIsClampedToTheLastAndToOne() throws Exception {
		// Page 9 of 3 is pulled back to the last page; page 0 is raised to 1, and a page size of 5
		// fits all five rows on it.
		assertEquals(3, page("9", "2").get("currentPage").getAsInt());
		JsonObject first = page("0", "5");
		assertEquals(1, first.get("currentPage").getAsInt());
		assertEquals(1, first.get("pageCount").getAsInt());
		assertEquals("1,2,3,4,5", first.get("ids").getAsString());
	}

	@Test
	public void pageRendersTheDefaultView() throws Exception {
		MvcResult result = mvc.perform(get("/pagger/list/tradePayList").param("currentPage", "1").param("pageSize", "3")).andReturn();
		// The view name tradePayList is forwarded to under /WEB-INF/views/pagger/list/ with a .jsp
		// suffix.
		assertEquals("/WEB-INF/views/pagger/list/tradePayList.jsp", result.getResponse().getForwardedUrl());
		assertEquals(3, ((PageListDTO) result.getModelAndView().getModel().get("pageListDTO")).getPageList().size());
	}

	@Test
	public void commonDeleteRemovesTheIds() throws Exception {
		String json = mvc.perform(post("/pagger/list4Ajax/delete/tradePayDelete").param("ids", "1,2")).andReturn().getResponse().getContentAsString();
		assertEquals("{\"mark\":true}", json);
		// A page of size 10 shows that rows 1 and 2 are gone; @After seeds them again for the next
		// test.
		assertEquals("3,4,5", page("1", "10").get("ids").getAsString());
	}
}
