/*
 * Integration tests for Scheme against the database that SchemeExample.start sets up. They cover
 * saving with parameters, copying, deleting, generating a zip, writing into a workspace folder,
 * deploying into the running context, and error messages. One context and JdbcTemplate serve every
 * test, and rows are not removed between tests, so each test saves its own scheme and checks rows
 * by its id. Expected paths come from the demo scheme's settings, the main table demo_order and
 * its sub table demo_order_item.
 */
package com.lc.ibps.components.codegen.domain;

import static com.lc.ibps.components.codegen.domain.SchemeExample.demoScheme;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.lc.ibps.base.core.util.FileUtil;
import com.lc.ibps.base.db.mybatis.spring.MybatisSqlSessionFactoryBean;
import com.lc.ibps.base.web.util.AppFileUtil;
import com.lc.ibps.components.codegen.persistence.entity.SchemePo;
import com.lc.ibps.components.codegen.repository.SchemeRepository;

/**
 * <pre>
 * 描述：表配置 测试
 * </pre>
 */
public class SchemeTest {
	/**
	 * genWorkspace(SchemePo) empties this folder, generates and then lists it, so generation for
	 * admin has to write here.
	 */
	private static final String WORKSPACE = "/tmp/ibps/workspace";
	/**
	 * Each pattern gets a table name in place of %s, once for demo_order and once for
	 * demo_order_item, giving ten paths.
	 */
	private static final String[] FILES = {"model/src/main/java/com/demo/order/model/%sPo.java",
			"biz/src/main/java/com/demo/order/service/%sService.java", "biz/src/main/resources/com/demo/order/mapping/%s.map.xml",
			"client/src/main/webapp/WEB-INF/view/order/%sList.jsp", "client/src/main/webapp/js/order/%s.js"};
	private static ClassPathXmlApplicationContext context;
	private static JdbcTemplate jdbcTemplate;

	@BeforeClass
	public static void start() {
		context = SchemeExample.start();
		jdbcTemplate = context.getBean(JdbcTemplate.class);
	}

	@Test
	public void saveCascade() {
		String id = save(demoScheme());
		assertEquals("order", name(id));
		assertEquals(2, paramCount(id));
	}

	@Test
	public void saveCascadeDelBeforeSave() {
		Scheme scheme = scheme();
		scheme.setData(demoScheme());
		scheme.saveCascade();
		// The same Scheme instance saves again, so the row is updated under its id. With
		// delBeforeSave the stored parameters are replaced: two before, one after removing one.
		scheme.getData().setName("renamed");
		scheme.getData().setDelBeforeSave(true);
		scheme.getData().getSchemeParamPoList().remove(0);
		scheme.saveCascade();
		assertEquals("renamed", name(scheme.getId()));
		assertEquals(1, paramCount(scheme.getId()));
	}

	@Test
	public void copy() {
		SchemePo po = demoScheme();
		// The epoch creation time lets the later check show that the copy gets a fresh timestamp
		// rather than the original's.
		po.setCreateTime(new Date(0));
		String id = save(po);
		List<Map<String, Object>> schemes = jdbcTemplate.queryForList("SELECT * FROM cg_scheme");
		// An empty id array must leave cg_scheme exactly as it was.
		scheme().copy(new String[0], "u2");
		assertEquals(schemes, jdbcTemplate.queryForList("SELECT * FROM cg_scheme"));

		Scheme scheme = scheme();
		scheme.copy(new String[]{id}, "u2");
		Map<String, Object> copy = jdbcTemplate.queryForMap("SELECT * FROM cg_scheme WHERE id = ?", scheme.getId());
		// The copy is named after the original plus a fixed suffix and a yyyy-MM-dd HH:mm:ss
		// timestamp. It belongs to u2 and has its own two parameters, while the original keeps its
		// name and parameters.
		assertTrue(((String) copy.get("name")).matches("order_复制_\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("u2", copy.get("creator"));
		assertTrue(((Date) copy.get("create_time")).getTime() > 0);
		assertEquals(2, paramCount(scheme.getId()));
		assertEquals("order", name(id));
		assertEquals(2, paramCount(id));
	}

	@Test
	public void deleteByIdsCascade() {
		String deleted = save(demoScheme());
		String kept = save(demoScheme());
		// Only the listed id goes: its row and parameters are gone, while the other scheme keeps
		// its two.
		scheme().deleteByIdsCascade(new String[]{deleted});
		assertNull(context.getBean(SchemeRepository.class).get(deleted));
		assertEquals(0, paramCount(deleted));
		assertEquals(2, paramCount(kept));
	}

	@Test
	public void gen() throws Exception {
		String id = save(demoScheme());
		// gen returns a map whose attachmentId names a zip file under AppFileUtil.ATTACH_PATH.
		String attachmentId = scheme().gen(new String[]{id}, "admin").get("attachmentId");
		try (ZipFile zip = new ZipFile(new File(AppFileUtil.ATTACH_PATH, attachmentId))) {
			assertEquals(expectedFiles(), zip.stream().map(ZipEntry::getName).collect(Collectors.toSet()));
			String po = new String(zip.getInputStream(zip.getEntry("model/src/main/java/com/demo/order/model/demo_order_itemPo.java")).readAllBytes(), "UTF-8");
			// The sub-table Po's header combines the comment parameter, a fixed text, the
			// developer and the current year; getYear counts from 1900, hence the addition.
			assertTrue(po, po.contains("/** Order form Demo Co. dev " + (1900 + new Date().getYear()) + " */\npublic class demo_order_itemPo {"));
		}
	}

	@Test
	public void genWorkspace() throws Exception {
		assertEquals(expectedFiles(), genWorkspace(demoScheme()));
	}

	@Test
	public void genWorkspaceDropsModuleWhenIsBase() throws Exception {
		SchemePo po = demoScheme();
		po.setIsBase("Y");
		Set<String> files = genWorkspace(po);
		// With isBase "Y" the model path drops the module folder order, while the mapping path
		// keeps it.
		assertTrue(files.contains("model/src/main/java/com/demo/model/demo_orderPo.java"));
		assertTrue(files.contains("biz/src/main/resources/com/demo/order/mapping/demo_order.map.xml"));
	}

	@Test
	public void genErrors() {
		Scheme scheme = scheme();
		String[] ids = new String[]{save(demoScheme())};
		// User nobody has no workspace variable, and the message names that variable.
		assertEquals("未配置变量【workspace】", assertThrows(Exception.class, () -> scheme.genWorkspace(ids, "nobody")).getMessage());

		SchemePo noTable = demoScheme();
		noTable.setTableName("no_table");
		assertEquals("表配置【no_table】不存在", genError(noTable));

		// A DoType and template keyed other are added; the DoType is then reported as missing from
		// the apiKeys/modeKeys/bizKeys/appKeys variables.
		jdbcTemplate.update("INSERT INTO cg_do_type (id, do_key, sub_type, sub_keys) VALUES ('d9', 'other', 'template', 'other')");
		jdbcTemplate.update("INSERT INTO cg_template (id, `key`, dir, filename, content) VALUES ('t9', 'other', 'other', 'other.txt', '')");
		SchemePo noGroup = demoScheme();
		noGroup.setDoType("other");
		assertEquals("模板所在DoType未添加到变量apiKeys/modeKeys/bizKeys/appKeys中！", genError(noGroup));

		SchemePo noPath = demoScheme();
		noPath.setSys("other");
		// The client path variable is looked up as sys plus ClientPath, here otherClientPath.
		assertEquals("未配置变量【otherClientPath】", genError(noPath));

		SchemePo outside = demoScheme();
		outside.setName("/../../x");
		String[] outsideIds = new String[]{save(outside)};
		// gen builds file names as codegen_ plus the scheme name and rejects this one, which
		// contains /../ segments.
		assertEquals("文件名【codegen_/../../x】不合法", assertThrows(Exception.class, () -> scheme.gen(outsideIds, "admin")).getMessage());
	}

	@Test
	public void deploy() throws Exception {
		// Both paths are read before deploy, which writes compiled classes under the classes path
		// and pages under the web root.
		String classesPath = FileUtil.getClassesPath();
		String webRootPath = FileUtil.getWebRootPath();
		Map<String, String> result = scheme().deploy(new String[]{save(demoScheme())}, "admin");
		File dir = new File(AppFileUtil.ATTACH_PATH, result.get("filePath"));
		assertEquals(dir.getName(), result.get("fileName"));
		assertTrue(dir.isDirectory());
		assertTrue(new File(classesPath, "com/demo/order/service/demo_orderService.class").exists());
		// Deploy also registers the generated service as bean demo_orderService and its MyBatis
		// statements under the com.demo.order.demo_order namespace.
		assertEquals("com.demo.order.service.demo_orderService", context.getBean("demo_orderService").getClass().getName());
		assertTrue(context.getBean(MybatisSqlSessionFactoryBean.class).getObject().getConfiguration().hasStatement("com.demo.order.demo_order.count"));
		assertTrue(new File(webRootPath, "WEB-INF/view/order/demo_orderList.jsp").exists());
		assertTrue(new File(webRootPath, "js/order/demo_order.js").exists());
	}

	@Test
	public void getBasePackage() {
		assertEquals("com.demo", scheme().getBasePackage("com.demo.model", "com.demo.service"));
		// Prefixes are compared by whole package segments: order and orders differ, so the result
		// stops at com.demo.
		assertEquals("com.demo", scheme().getBasePackage("com.demo.order.model", "com.demo.orders"));
	}

	private Scheme scheme() {
		return context.getBean(Scheme.class);
	}

	private String save(SchemePo po) {
		Scheme scheme = scheme();
		scheme.setData(po);
		scheme.saveCascade();
		return scheme.getId();
	}

	private int paramCount(String id) {
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM cg_scheme_param WHERE parent_id = ?", Integer.class, id);
	}

	private String name(String id) {
		return jdbcTemplate.queryForObject("SELECT name FROM cg_scheme WHERE id = ?", String.class, id);
	}

	private Set<String> expectedFiles() {
		// Five patterns times two tables, for example
		// model/src/main/java/com/demo/order/model/demo_orderPo.java and its demo_order_item
		// counterpart.
		return Arrays.stream(FILES).flatMap(file -> Stream.of("demo_order", "demo_order_item").map(table -> String.format(file, table))).collect(Collectors.toSet());
	}

	private Set<String> genWorkspace(SchemePo po) throws Exception {
		FileUtil.deleteDir(new File(WORKSPACE));
		scheme().genWorkspace(new String[]{save(po)}, "admin");
		Path workspace = new File(WORKSPACE).toPath();
		// The empty suffix matches every file, and paths are made relative to the workspace so
		// they compare with expectedFiles.
		return FileUtil.list(WORKSPACE, "").stream().map(file -> workspace.relativize(file.toPath()).toString()).collect(Collectors.toSet());
	}

	private String genError(SchemePo po) {
		String[] ids = new String[]{save(po)};
		return assertThrows(Exception.class, () -> scheme().genWorkspace(ids, "admin")).getMessage();
	}
}
