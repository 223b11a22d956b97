/*
 * Generates source code from stored code-generation schemes and stores, packages or hot-deploys
 * it. Each public entry point resolves a list of scheme ids and calls the private gen. gen loads
 * each scheme with its parameters and its table model. It merges variables into the model, picks
 * templates by DoType and renders them with Freemarker into files under an output directory. The
 * result then goes one of three ways: zipped and uploaded, written to a user's workspace, or
 * compiled, copied into the running web app and registered with Spring and MyBatis. The bean is
 * prototype-scoped because setData, save and saveCascade work on per-instance scheme data.
 */
package com.lc.ibps.components.codegen.domain;

import com.lc.ibps.api.form.constants.FormMode;
import com.lc.ibps.api.form.service.IFormbuilderStrategy;
import com.lc.ibps.base.core.engine.freemarker.FreemarkerEngine;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.loader.IbpsClassLoader;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.ClassUtil;
import com.lc.ibps.base.core.util.FileUtil;
import com.lc.ibps.base.core.util.ZipUtil;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.base.db.mybatis.spring.MybatisSqlSessionFactoryBean;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.web.util.AppFileUtil;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.common.file.persistence.entity.AttachmentPo;
import com.lc.ibps.components.codegen.builder.TableModelBuilder;
import com.lc.ibps.components.codegen.model.TableModel;
import com.lc.ibps.components.codegen.persistence.dao.SchemeDao;
import com.lc.ibps.components.codegen.persistence.dao.SchemeParamDao;
import com.lc.ibps.components.codegen.persistence.entity.DoTypePo;
import com.lc.ibps.components.codegen.persistence.entity.SchemeParamPo;
import com.lc.ibps.components.codegen.persistence.entity.SchemePo;
import com.lc.ibps.components.codegen.persistence.entity.TemplatePo;
import com.lc.ibps.components.codegen.persistence.entity.VariablePo;
import com.lc.ibps.components.codegen.repository.DoTypeRepository;
import com.lc.ibps.components.codegen.repository.SchemeRepository;
import com.lc.ibps.components.codegen.repository.TemplateRepository;
import com.lc.ibps.components.codegen.repository.VariableRepository;
import com.lc.ibps.components.codegen.service.ITableModelService;
import com.lc.ibps.file.server.api.IUploadService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * <pre>
 * 描述：表配置 处理实现类
 * </pre>
 */
@Service
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class Scheme extends AbstractDomain<String, SchemePo> {
	/**
	 * All collaborators start null and are filled in init; formbuilderStrategy is instead looked
	 * up by bean name inside getJspContent.
	 */
	private SchemeDao schemeDao = null;
	private SchemeParamDao schemeParamDao = null;
 	private SchemeRepository schemeRepository = null;
 	private VariableRepository variableRepository = null;
 	private TemplateRepository templateRepository = null;
 	private DoTypeRepository doTypeRepository = null;
 	private ITableModelService tableModelService = null;
 	private FreemarkerEngine freemarkerEngine = null;
 	private IFormbuilderStrategy formbuilderStrategy = null;

	@Override
	protected void init() {
		// Beans come from the application context rather than injection, so a new prototype
		// instance gets them when init runs.
		this.schemeDao = AppUtil.getBean(SchemeDao.class);
		this.schemeParamDao = AppUtil.getBean(SchemeParamDao.class);
		this.schemeRepository = AppUtil.getBean(SchemeRepository.class);
		this.variableRepository = AppUtil.getBean(VariableRepository.class);
		this.doTypeRepository = AppUtil.getBean(DoTypeRepository.class);
		this.templateRepository = AppUtil.getBean(TemplateRepository.class);
		this.tableModelService = AppUtil.getBean(ITableModelService.class);
		this.freemarkerEngine = AppUtil.getBean(FreemarkerEngine.class);
		// Registering schemeDao lets the inherited save and deleteByIds calls operate on scheme
		// rows.
		this.setDao(this.schemeDao);
	}
	

	/** 
	 * 级联保存
	 */
	public void saveCascade(){
		// The scheme row is saved first so that getId() holds the id the parameter rows must
		// reference.
		this.save();

 		// 保存参数
 		if (getData().isDelBeforeSave()) {// 只有在删除标识为true才执行删除动作
 			// Without the delete flag, existing parameter rows stay and the list below is added
 			// alongside them.
 			this.schemeParamDao.deleteByMainId(this.getId());
 		}
		for (SchemeParamPo po : this.getData().getSchemeParamPoList()) {
			// The id is cleared and the parent set to this scheme, so each parameter is inserted
			// as a row of the current scheme, which is what copy relies on.
			po.setId(null);
			po.setParentId(this.getId());
			this.schemeParamDao.create(po);
		}
 	}
	
	/**
	 * 级联删除
	 * @param ids
	 */
	public void deleteByIdsCascade(String[] ids) {
 		for (String id : ids) {
				// Parameter rows are removed per id before the scheme rows themselves.
				this.schemeParamDao.deleteByMainId(id);
 		}
		deleteByIds(ids);
	}

	/**
	 * 生成代码
	 * @param ids
	 */
	public Map<String, String> gen(String[] ids, String cuser) throws Exception {
		// The zip name concatenates every selected scheme's name, e.g. ids for "user" and "dept"
		// give "codegen_userdept".
		StringBuilder name = new StringBuilder("");
		for(String id : ids){
			SchemePo scheme = schemeRepository.get(id);
			name.append(scheme.getName());
		}
		String fileName = "codegen_" + name.toString();
		// The root is fixed under /tmp; trimSuffix drops a trailing separator before "codegen" is
		// appended.
		String baseDirPath = StringUtil.trimSuffix("/tmp/ibps/code/", File.separator) + File.separator + "codegen";
		String codeDirPath = baseDirPath + File.separator + fileName;
		// Both paths are canonicalised, so a scheme name containing ".." or separators that
		// resolves outside the codegen directory, or onto it, is rejected.
		if(!isInsideDir(new File(baseDirPath), new File(codeDirPath))){
			throw new Exception("文件名【" + fileName + "】不合法");
		}
		
		gen(ids, codeDirPath + File.separator, cuser);

		// The generated directory is zipped and uploaded; the caller gets the attachment id map,
		// or null if no zip was produced.
		return uploadToFileSystem(codeDirPath);
	}

	/**
	 * 生成代码到工作空间
	 * @param ids
	 * @throws Exception 
	 */
	public void genWorkspace(String[] ids, String cuser) throws Exception {
		// The output root comes from the per-user "workspace" variable; files are written straight
		// into it rather than a temporary folder.
		VariablePo var = variableRepository.getByKey("workspace", cuser);
		if(BeanUtils.isEmpty(var)){
			throw new Exception("未配置变量【workspace】");
		}
		String codeDirPath = StringUtil.trimSuffix(var.getValue(), File.separator) + File.separator;
		
		gen(ids, codeDirPath, cuser);
	}

	/**
	 * 生成代码并部署
	 * @param ids
	 * @throws Exception 
	 */
	public Map<String, String> deploy(String[] ids, String cuser) throws Exception {
		Map<String, String> rsMap = new HashMap<String, String>();
		// A millisecond timestamp names the folder, so repeated deploys write to separate
		// directories under the attachment path.
		String fileName = "codegen_" + System.currentTimeMillis();
		String codeDirPath = StringUtil.trimSuffix(AppFileUtil.ATTACH_PATH, File.separator) + File.separator + "codegen" + File.separator + fileName;
		// The returned path is relative to the attachment root, e.g.
		// "codegen/codegen_1700000000000" on a system whose separator is "/".
		rsMap.put("filePath", "codegen" + File.separator + fileName);
		rsMap.put("fileName", fileName);
		
		gen(ids, codeDirPath + File.separator, cuser);
		
		// Deployment reads the files just generated, so it has to follow gen.
		deploy(codeDirPath);
		
		return rsMap;
	}

	/**
	 * 复制配置
	 * @param ids
	 * @param cuser
	 */
	public void copy(String[] ids, String cuser) {
		// A null or empty id array copies nothing.
		if(BeanUtils.isEmpty(ids)){
			return;
		}
		for(String id : ids){
			// loadCascade brings the parameter list along, so saveCascade below re-creates the
			// parameters under the copy.
			SchemePo scheme = schemeRepository.loadCascade(id);
			scheme.setId(null);
			scheme.setCreator(cuser);
			scheme.setCreateTime(new Date());
			// The copy's name gets "_复制_" plus the current time appended, which separates it from
			// the source.
			scheme.setName(scheme.getName() + "_复制_" + DateUtil.getCurrentTime());
			// Replacing the instance data each pass makes save insert a new scheme, since the id
			// was cleared above.
			setData(scheme);
			saveCascade();
		}
	}
	
	private void gen(String[] ids, String codeDirPath, String cuser) throws Exception {
		File codeDir = new File(codeDirPath);
		// The directory is created when missing; an existing directory is reused and files in it
		// may be overwritten.
		if(!codeDir.exists() || (codeDir.exists() && !codeDir.isDirectory())){
			codeDir.mkdirs();
		}
		for(String id : ids){
			SchemePo scheme = schemeRepository.loadCascade(id);
			
			// The scheme only names a table; its model must already exist in the table model
			// service or generation stops with an exception.
			TableModel tableModel = tableModelService.getByTableName(scheme.getTableName());
			if(BeanUtils.isEmpty(tableModel)){
				throw new Exception("表配置【" + scheme.getTableName() + "】不存在");
			}
			
			// The same variable map goes to the main model and each sub-table model, so file names
			// and templates of sub tables see the same values.
			setVars(tableModel, scheme); // 变量复制到主表及子表模型

			List<TemplatePo> templates = getTemplates(scheme);
			
			// Only the literal "Y" marks a base module here, while the sub-table flag is passed
			// through as text and compared case-insensitively later.
			genCode(codeDirPath, tableModel, templates, scheme.getGenSub(), "Y".equals(scheme.getIsBase()), scheme.getFormIdentity(), cuser);
		}
	}
	
	private void deploy(String codeDirPath) {
		// The four steps run in order: classes are compiled and scanned, then mapper XML, JSP and
		// JS files are copied into the running application.
		String webRootPath = FileUtil.getWebRootPath();
		String classesPath = FileUtil.getClassesPath();
		javaCompiler(codeDirPath, webRootPath, classesPath);
		copyMapper(codeDirPath, classesPath);
		copyJsp(codeDirPath, webRootPath);
		copyJs(codeDirPath, webRootPath);
	}

	/**
	 * 编译Java文件到classes目录
	 * @param codeDirPath 代码路径
	 * @param webRootPath 项目的根路径
	 * @param classesPath 服务的classes目录
	 */
	private void javaCompiler(String codeDirPath, String webRootPath, String classesPath) {
		// Generated sources compile against the jars found under the web root and are written
		// directly into the live classes directory.
		String classpath = FileUtil.getJarFiles(webRootPath);
		String[] ops = new String[]{"-encoding", "UTF-8", "-classpath", classpath, "-d", classesPath};

		List<File> javaFiles = FileUtil.list(codeDirPath, ".java");
		ClassUtil.javac(ops, FileUtil.list2Array(javaFiles));

		// 注册到Spring容器中
		String basePackage = registerBean(classesPath, javaFiles);
		AppUtil.scanBeans(new String[]{basePackage});
	}
	/**
	 * 复制静态文件js/css到项目对应目录
	 * @param codeDirPath 代码路径
	 * @param webRootPath 项目的根路径
	 */
	private void copyJs(String codeDirPath, String webRootPath) {
		// Each .js file must sit under a "js" directory; the path from that segment on is rebuilt
		// under the web root.
		List<File> jsFiles = FileUtil.list(codeDirPath, ".js");
		if(BeanUtils.isNotEmpty(jsFiles)) {
			String js1 = "\\js\\";
			String js2 = "/js/";
			String srcFilePath = "";
			String destFilePath = "";
			int idx = 0;
			for(File jsFile : jsFiles) {
				srcFilePath = jsFile.getAbsolutePath();
				idx = srcFilePath.lastIndexOf(js1) > 0 ? srcFilePath.lastIndexOf(js1) : srcFilePath.lastIndexOf(js2);
				destFilePath = webRootPath + File.separator + srcFilePath.substring(idx);
				// Backslashes are turned into forward slashes so the destination uses one
				// separator style.
				destFilePath = destFilePath.replaceAll("[\\\\]", "/");
				FileUtil.copyFile(srcFilePath, destFilePath, true);
			}
		}
	}

	/**
	 * 复制静态文件jsp到项目对应目录
	 * @param codeDirPath 代码路径
	 * @param webRootPath 项目的根路径
	 */
	private void copyJsp(String codeDirPath, String webRootPath) {
		List<File> jspFiles = FileUtil.list(codeDirPath, ".jsp");
		if(BeanUtils.isNotEmpty(jspFiles)) {
			String webInf = "WEB-INF";
			String srcFilePath = "";
			String destFilePath = "";
			for(File jspFile : jspFiles) {
				srcFilePath = jspFile.getAbsolutePath();
				// The relative part starts at the last "WEB-INF", e.g.
				// ".../webapp/WEB-INF/views/user/list.jsp" lands in
				// webRoot/WEB-INF/views/user/list.jsp.
				destFilePath = webRootPath + File.separator + srcFilePath.substring(srcFilePath.lastIndexOf(webInf));
				destFilePath = destFilePath.replaceAll("[\\\\]", "/");
				FileUtil.copyFile(srcFilePath, destFilePath, true);
			}
		}
	}

	/**
	 * 复制mapper配置文件到classes目录
	 * @param codeDirPath 代码路径
	 * @param classesPath 服务的classes目录
	 */
	private void copyMapper(String codeDirPath, String classesPath) {
		List<File> mapFiles = FileUtil.list(codeDirPath, ".map.xml");
		if(BeanUtils.isNotEmpty(mapFiles)) {
			String resources1 = "\\resources\\";
			String resources2 = "/resources/";
			String srcFilePath = "";
			String destFilePath = "";
			int idx = 0;
			int len = 0;
			for(File mapFile : mapFiles) {
				srcFilePath = mapFile.getAbsolutePath();
				// The resources segment itself is dropped, e.g.
				// ".../src/main/resources/com/lc/user.map.xml" is copied to
				// classesPath/com/lc/user.map.xml.
				idx = srcFilePath.lastIndexOf(resources1) > 0 ? srcFilePath.lastIndexOf(resources1) : srcFilePath.lastIndexOf(resources2);
				len = srcFilePath.lastIndexOf(resources1) > 0 ? resources1.length() : resources2.length();
				destFilePath = classesPath + File.separator + srcFilePath.substring(idx + len);
				destFilePath = destFilePath.replaceAll("[\\\\]", "/");
				FileUtil.copyFile(srcFilePath, destFilePath, true);
			}
		}
		// 注册到SqlSession工厂中
		registerMapper(classesPath, mapFiles);
	}

	/**
	 * 注册Bean
	 * @param classesPath
	 * @param javaFiles
	 */
	private String registerBean(String classesPath, List<File> javaFiles) {
		String basePackage = "";
		if(BeanUtils.isNotEmpty(javaFiles)) {
			Class<?> cls = null;
			for(File javaFile : javaFiles) {
				// The .java file name is turned into a .class name and searched for under
				// classesPath; the first match gives the fully qualified class name.
				String classFileName = javaFile.getName().replaceAll(".java", ".class");
				List<File> classFiles = FileUtil.list(classesPath, classFileName);
				if(BeanUtils.isEmpty(classFiles)) {
					continue;
				}
				String className = ClassUtil.getFullyQualifiedName2(classFiles.get(0).getAbsolutePath());

				try {
					// 加载类
					IbpsClassLoader loader = new IbpsClassLoader(classesPath);
					cls = loader.loadClass(className, true);
					if(BeanUtils.isEmpty(cls)) {
						LoggerFactory.getLogger(getClass()).warn("Load class {} {}.",className,"failure");
						continue;
					}

					// The first loaded class sets the package; later classes narrow it to the
					// shared prefix so one scan covers all generated beans.
					if(StringUtil.isEmpty(basePackage)) {
						// 扫描包
						basePackage = cls.getPackage().getName();
					} else {
						// 获取相同包路径
						basePackage = getBasePackage(basePackage, cls.getPackage().getName());
					}
					
					LoggerFactory.getLogger(getClass()).debug("basePackage ---> {}", basePackage);
				} catch(ClassNotFoundException e) {
					LoggerFactory.getLogger(getClass()).error(e.getMessage());
				}
			}
		}
		// When no class could be loaded, scanning falls back to "com.lc.ibps".
		return StringUtil.isEmpty(basePackage) ? "com.lc.ibps" : basePackage;
	}
	
	/**
	 * Finds the longest dotted prefix shared by two package names, only cutting at whole segments.
	 * Example: "com.a.b.x" and "com.a.c" try "com.a.c", then "com.a.", then "com.a", which both
	 * match with a trailing dot, giving "com.a". Packages sharing no segment give "com.lc.ibps".
	 */
	public String getBasePackage(String s1, String s2) {
		String max = s1.length() > s2.length() ? s1 : s2;
		String min = max.equals(s1) ? s2 : s1;
		for (int x = 0; x < min.length(); x++) {
			String prefix = min.substring(0, min.length() - x);
			// Appending "." to both sides stops partial segments matching, so "com.ab" is not
			// taken as a prefix of "com.abc".
			if ((min + ".").startsWith(prefix + ".") && (max + ".").startsWith(prefix + ".")) {
				return prefix;
			}
		}
		return "com.lc.ibps";
	}

	/**
	 * 注册Mapper
	 * @param classesPath
	 * @param mapFiles
	 */
	private void registerMapper(String classesPath, List<File> mapFiles) {
		if(BeanUtils.isNotEmpty(mapFiles)) {
			// 注入mapper
			MybatisSqlSessionFactoryBean sqlSessionFactory = AppUtil.getBean(MybatisSqlSessionFactoryBean.class);
			String resources1 = "\\resources\\";
			String resources2 = "/resources/";
			String srcFilePath = "";
			String destFilePath = "";
			int idx = 0;
			int len = 0;
			for(File mapFile : mapFiles) {
				srcFilePath = mapFile.getAbsolutePath();
				idx = srcFilePath.lastIndexOf(resources1) > 0 ? srcFilePath.lastIndexOf(resources1) : srcFilePath.lastIndexOf(resources2);
				len = srcFilePath.lastIndexOf(resources1) > 0 ? resources1.length() : resources2.length(); 
				// The path after "resources" becomes a classpath pattern, e.g.
				// "classpath*:com/lc/user.map.xml", matching where copyMapper placed it.
				destFilePath = "classpath*:" + srcFilePath.substring(idx + len);
				try {
					// Each mapping loads on its own so one bad XML file is logged without stopping
					// the rest.
					sqlSessionFactory.loadMapping(new String[]{destFilePath});
				} catch(Exception e) {
					LoggerFactory.getLogger(getClass()).error("load mapping for {} failure. msg={}", destFilePath, e.getMessage());
				}
			}
		}
	}

	private void setVars(TableModel tableModel, SchemePo scheme) {
		Map<String, String> varMap = getVarMap(scheme);
		// putAll overwrites table-model variables of the same key with scheme and global values.
		tableModel.getVariables().putAll(varMap);
		if(BeanUtils.isNotEmpty(tableModel.getSubTableList())){
			List<TableModel> subTableModelList = tableModel.getSubTableList();
			for(TableModel subTableModel : subTableModelList){
				subTableModel.getVariables().putAll(varMap);
			}
		}
	}

	/**
	 * 生成代码
	 * @param codeDirPath 文件输出目录
	 * @param isBaseModule 是否是基本模块
	 * @throws Exception
	 */
	private void genCode(String codeDirPath, TableModel tableModel, List<TemplatePo> templates, String genSub, boolean isBaseModule, String formIdentity, String cuser) throws Exception {
		// The shared "function" and "variable" templates are prepended to every template body, so
		// their definitions are in scope while it renders.
		TemplatePo functionTemplatePo = templateRepository.getByTKey("function");
		TemplatePo variableTemplatePo = templateRepository.getByTKey("variable");
		// The "sys" variable prefixes the per-system path variable names, e.g. sys "platform"
		// reads "platformModelPath" and "platformBizPath".
		String sysValue = (String)tableModel.getVariables().get("sys");
		VariablePo apiKeysVar = variableRepository.getByKey("apiKeys", cuser);
		VariablePo clientKeysVar = variableRepository.getByKey("clientKeys", cuser);
		VariablePo providerKeysVar = variableRepository.getByKey("providerKeys", cuser);
		VariablePo modelKeysVar = variableRepository.getByKey("modelKeys", cuser);
		VariablePo bizKeysVar = variableRepository.getByKey("bizKeys", cuser);
		VariablePo modelPathVar = variableRepository.getByKey(sysValue + "ModelPath", cuser);
		VariablePo bizPathVar = variableRepository.getByKey(sysValue + "BizPath", cuser);
		VariablePo apiPathVar = variableRepository.getByKey(sysValue + "ApiPath", cuser);
		VariablePo clientPathVar = variableRepository.getByKey(sysValue + "ClientPath", cuser);
		VariablePo providerPathVar = variableRepository.getByKey(sysValue + "ProviderPath", cuser);

		String fileName = null;
		String filePath = null;
		StringBuilder templateSource = new StringBuilder();
		
		for(TemplatePo templatePo : templates){
			templateSource.setLength(0);
			templateSource.append(functionTemplatePo.getContent()); // 函数
			templateSource.append(variableTemplatePo.getContent()); // 变量
			templateSource.append(templatePo.getContent()); // 模板

			filePath = codeDirPath;
			
			// Groups are tested in order model, biz, api, client, provider; the first group whose
			// DoTypes list the template decides its subdirectory, and a template in none aborts
			// generation.
			if(containsTemplate(modelKeysVar, templatePo.getKey())){
				if(BeanUtils.isEmpty(modelPathVar)){
					throw new Exception("未配置变量【" + sysValue + "ModelPath】");
				}
				filePath += modelPathVar.getValue();
			} else if(containsTemplate(bizKeysVar, templatePo.getKey())) {
				if(BeanUtils.isEmpty(bizPathVar)){
					throw new Exception("未配置变量【" + sysValue + "BizPath】");
				}
				filePath += bizPathVar.getValue();
			} else if (containsTemplate(apiKeysVar, templatePo.getKey())) {
				if(BeanUtils.isEmpty(apiPathVar)){
					throw new Exception("未配置变量【" + sysValue + "ApiPath】");
				}
				filePath += apiPathVar.getValue();
			} else if (containsTemplate(clientKeysVar, templatePo.getKey())) {
				if(BeanUtils.isEmpty(clientPathVar)){
					throw new Exception("未配置变量【" + sysValue + "ClientPath】");
				}
				filePath += clientPathVar.getValue();
			} else if (containsTemplate(providerKeysVar, templatePo.getKey())){
				if(BeanUtils.isEmpty(providerPathVar)){
					throw new Exception("未配置变量【" + sysValue + "ProviderPath】");
				}
				filePath += providerPathVar.getValue();
			} else {
				throw new Exception("模板所在DoType未添加到变量apiKeys/modeKeys/bizKeys/appKeys中！");
			}

			// 拼接输出文件名
			fileName = StringUtil.trimSuffix(filePath, File.separator) + File.separator + StringUtil.trimSuffix(templatePo.getDir(), File.separator) + File.separator + templatePo.getFilename();

			if(isBaseModule){ // 删除文件名中的 {module}
				// For base modules the "{module}" placeholder is removed from every path except
				// these web-layer templates, which keep a module directory.
				if(!("mapping".equalsIgnoreCase(templatePo.getKey()) || "controller".equalsIgnoreCase(templatePo.getKey()) || "tree".equalsIgnoreCase(templatePo.getKey()) || "list".equalsIgnoreCase(templatePo.getKey()) || "edit".equalsIgnoreCase(templatePo.getKey()) || "flowEdit".equalsIgnoreCase(templatePo.getKey()) || "get".equalsIgnoreCase(templatePo.getKey()) || "web".equalsIgnoreCase(templatePo.getKey()))){
					fileName = fileName.replace("{module}\\", "");
					fileName = fileName.replace("{module}", "");
				}
			}

			// 处理文件名变量
			fileName = StringUtil.replaceVariable(fileName, tableModel.getVariables());
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("model", tableModel);
			map.put("vars", tableModel.getVariables());
			map.put("date", new Date());

			// 渲染模板
			String resultContent = this.freemarkerEngine.parseByStringTemplate(templateSource.toString(), map);

			// 写文件
			File file = new File(fileName);
			// The rendered path is checked after variable substitution, so variable values cannot
			// place a file outside or onto the output directory.
			if(!isInsideDir(new File(codeDirPath), file)){
				throw new Exception("输出文件【" + fileName + "】不在目录【" + codeDirPath + "】下");
			}
			// Content is written trimmed to the canonical path, which overwrites a file generated
			// earlier at the same location.
			FileUtil.writeFile(file.getCanonicalPath(), resultContent.trim());
		}
		// 如果使用了子表生成
		List<TableModel> subTableModelList = tableModel.getSubTableList();
		if("Y".equalsIgnoreCase(genSub) && BeanUtils.isNotEmpty(subTableModelList)) {
			List<String> keys = new ArrayList<String>();
			// keys is empty at this point, so grep leaves the template list as it is.
			grep(templates, keys);
			
			// 遍历子表
		for (TableModel subTableModel : subTableModelList) {
			// Sub tables inherit the parent's layer template and are generated with genSub "N", so
			// recursion goes only one level deep.
			subTableModel.getVariables().put("layerTemplate", tableModel.getLayerTemplate());
			genCode(codeDirPath, subTableModel, templates, "N", isBaseModule, formIdentity, cuser);
		}

		}
	}

	private static boolean isInsideDir(File dir, File file) throws IOException {
		Path base = dir.getCanonicalFile().toPath();
		Path target = file.getCanonicalFile().toPath();
		// Equality is excluded, so a target resolving to the base directory itself is treated as
		// outside.
		return !target.equals(base) && target.startsWith(base);
	}

	/**
	 * 获取表单得到jsp布局
	 * @param tableModel
	 */
	private void getJspContent(TableModel tableModel, String formIdentity) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		String getContent = null;
		String editContent = null;
		String tableName = tableModel.getTableName();
		// Sub tables are queried through the subCode argument and main tables through code; the
		// other argument stays null.
		boolean isSub = tableModel.getSub();
		params.put("tableModel", tableModel);

		formbuilderStrategy = (IFormbuilderStrategy)AppUtil.getBean(FormMode.CODE_GEN.key() + "FormbuilderStrategy");
		String code = null;
		String subCode = null;
		if (isSub) {
			subCode = tableName;
		} else {
			code = tableName;
		}
		String data = formbuilderStrategy.getData(code, subCode, formIdentity);
		// If the first lookup returns an empty JSON object, the form data is fetched again using
		// only subCode.
		if (JsonUtil.isJsonObject(data) && JsonUtil.isEmpty(JSONObject.fromObject(data))) {
			data = formbuilderStrategy.getData(subCode, null, null);
		}
		TableModelBuilder.build(tableModel, JSONObject.fromObject(data));
		// The same form data builds the edit layout first, then the read-only layout once
		// "genView" is set to "formGet" in the shared params.
		editContent = formbuilderStrategy.buildFormTemplate(data, params);
		
		params.put("genView", "formGet");
		getContent = formbuilderStrategy.buildFormTemplate(data, params);
		
		if(StringUtil.isEmpty(getContent)){
			throw new Exception("表配置【" + tableName + "】转换错误，get页面为空！");
		}
		tableModel.getVariables().put("getContent", getContent);
		if(StringUtil.isEmpty(editContent)){
			throw new Exception("表配置【" + tableName + "】转换错误，edit页面为空！");
		}
		tableModel.getVariables().put("editContent", editContent);
	}
	
	/**
	 *  判断模板所属的DoType是哪一个，然后添加到相应的路径中(VariablePo中)
	 * @param keysVar
	 * @param templateKey
	 * @return
	 */
	private boolean containsTemplate(VariablePo keysVar, String templateKey){
		if(BeanUtils.isEmpty(keysVar)){
			return false;
		}
		// keysVar holds a comma-separated list of DoType keys; only DoTypes of subtype "template"
		// count, and their subKeys text is tested with a substring check.
		String[] doKeyArr = keysVar.getValue().split(",");
		DoTypePo doTypePo = null;
		for(String key : doKeyArr){
			doTypePo = doTypeRepository.getByDoKey(key);
			if("template".equalsIgnoreCase(doTypePo.getSubType()) && doTypePo.getSubKeys().contains(templateKey)){
				return true;
			}
		}
		return false;
	}

	/**
	 * 去掉模板
	 * @param templates
	 * @param keys
	 */
	private void grep(List<TemplatePo> templates, List<String> keys) {
		// The iterator's remove is used so entries can be dropped from the list while it is being
		// walked.
		Iterator<TemplatePo> ite = templates.iterator();
		while(ite.hasNext()){
			TemplatePo po = ite.next();
			if(keys.contains(po.getKey())){
				ite.remove();
			}
		}
	}
	
	/**
	 * 获取相关模板
	 * @param scheme 表配置
	 * @return
	 */
	private List<TemplatePo> getTemplates(SchemePo scheme) {
		// The scheme's doType field is a comma-separated list of DoType keys.
		String[] doKeyArr = scheme.getDoType().split(",");
		
		List<TemplatePo> templates = new ArrayList<TemplatePo>();
		List<TemplatePo> _templates = null;
		DoTypePo doTypePo = null;
		DoTypePo _doTypePo = null;
		
		for(String key : doKeyArr){
			doTypePo = doTypeRepository.getByDoKey(key);
			// A DoType of subtype "doType" expands to the templates of each DoType it lists, and
			// the break then ignores any keys after it in the scheme's list.
			if("doType".equalsIgnoreCase(doTypePo.getSubType())){ // 按照DoType分组
				String[] doTypeArr = doTypePo.getSubKeys().split(",");
				for(String doTypeKey : doTypeArr){
					_doTypePo = doTypeRepository.getByDoKey(doTypeKey);
					_templates = templateRepository.findByKeys(_doTypePo.getSubKeys().split(","));
					if(BeanUtils.isNotEmpty(_templates)){
						// removeAll before addAll keeps a template only once, at its latest
						// position, given that TemplatePo equality identifies templates.
						templates.removeAll(_templates);
						templates.addAll(_templates);
					}
				}
				break;
			}else{ // 按照模板分组
				_templates = templateRepository.findByKeys(doTypePo.getSubKeys().split(","));
				if(BeanUtils.isNotEmpty(_templates)){
					templates.removeAll(_templates);
					templates.addAll(_templates);
				}
			}
		}
		return templates;
	}
	
	/**
	 * 获取表配置的所有的变量
	 * @return
	 */
	private Map<String, String> getVarMap(SchemePo scheme) {
		Map<String, String> varMap = new HashMap<String, String>();
		// Fixed entries come from the scheme; global variables then override them and scheme
		// parameters override both, since later puts replace earlier keys.
		varMap.put("sys", scheme.getSys());
		varMap.put("app", scheme.getPlatform());
		varMap.put("module", scheme.getModule());
		// The class name prefix is the module with its first letter upper-cased, e.g. module
		// "user" gives "User".
		varMap.put("baseClass", StringUtil.upperFirst(scheme.getModule()));
		varMap.put("isBaseModule", "Y".equalsIgnoreCase(scheme.getIsBase()) ? "true" : "false");
		varMap.put("isGenSub", "Y".equalsIgnoreCase(scheme.getGenSub()) ? "true" : "false");
		varMap.put("developer", scheme.getDeveloper());
		varMap.put("email", scheme.getEmail());
		
		List<VariablePo> vars = variableRepository.findByType("global");
		if(BeanUtils.isNotEmpty(vars)){
			for(VariablePo var : vars){
				varMap.put(var.getKey(), var.getValue());
			}
		}
		
		List<SchemeParamPo> spList = scheme.getSchemeParamPoList();
		if(BeanUtils.isNotEmpty(spList)){
			for(SchemeParamPo sp : spList){
				varMap.put(sp.getKey(), sp.getValue());
			}
		}
		
		return varMap;
	}

	/**
	 * 将生成的代码上传到文件系统
	 * @param path
	 * @throws Exception
	 */
	private Map<String, String> uploadToFileSystem(String path) throws Exception {
		// Zipping is expected to produce path + ".zip" beside the directory; if that file is
		// missing nothing is uploaded and null is returned.
		ZipUtil.zip(path, true);
		
		File zipFile = new File(path + ".zip");
		if(!zipFile.exists()){
			logger.warn("Zip is not exists.");
			return null;
		}

		/**
		 * 保存到文件系统
		 */
		IUploadService uploadService = AppUtil.getBean(IUploadService.class);
		// The zip is wrapped as a multipart file so the same upload service used for attachments
		// can store it.
		MultipartFile file = AppFileUtil.getMockMultipartFile("file", zipFile);
		APIResult<AttachmentPo> result = uploadService.uploadFile(file);
		Map<String, String> map = new HashMap<String, String>();
		if(result.isSuccess()){
			map.put("attachmentId", result.getData().getId());
			
			// The local zip is deleted whether or not the upload succeeded; the generated
			// directory itself is left in place.
			FileUtil.deleteDir(zipFile);
			return map;
		}else{
			FileUtil.deleteDir(zipFile);
			throw new BaseException("生成文件失败");
		}
	}
}
