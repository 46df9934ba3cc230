// Compiles the project's contracts (src/main/solidity) with solc and deploys them from the
// chain's first account, in a fixed order, so that their addresses are the same on every fresh
// chain. Writes each ABI to chain/build for the Java wrappers, and checks that the addresses are
// the ones in the shipped properties.
const fs = require('fs');
const path = require('path');
const solc = require('solc');
const { call } = require('./rpc');

const root = path.join(__dirname, '..');
const solidityDir = path.join(root, 'src/main/solidity');
const propertiesFile = path.join(root, 'src/main/resources/violins.properties');
// [contract, property of its address, constructor arguments (names of contracts deployed before it)]
const order = [
  ['DidController', 'did.contractaddress', []],
  ['TocController', 'toc.contractaddress', ['DidController']],
  ['IssuerController', 'issuer.contractaddress', []],
];

function compile() {
  const sources = {};
  for (const file of fs.readdirSync(solidityDir).filter((f) => f.endsWith('.sol'))) {
    sources[file] = { content: fs.readFileSync(path.join(solidityDir, file), 'utf8') };
  }
  const input = {
    language: 'Solidity',
    sources,
    settings: { optimizer: { enabled: true, runs: 200 }, outputSelection: { '*': { '*': ['abi', 'evm.bytecode.object'] } } },
  };
  const output = JSON.parse(solc.compile(JSON.stringify(input)));
  const errors = (output.errors || []).filter((e) => e.severity === 'error');
  if (errors.length) throw new Error(errors.map((e) => e.formattedMessage).join('\n'));
  const contracts = {};
  for (const file of Object.keys(output.contracts)) Object.assign(contracts, output.contracts[file]);
  return contracts;
}

async function main() {
  const contracts = compile();
  const build = path.join(__dirname, 'build');
  fs.mkdirSync(build, { recursive: true });
  const expected = Object.fromEntries(fs.readFileSync(propertiesFile, 'utf8').split('\n')
    .filter((l) => l.includes('=')).map((l) => l.split('=').map((s) => s.trim())));
  const [from] = await call('eth_accounts', []);
  const deployed = {};
  for (const [name, key, args] of order) {
    const contract = contracts[name];
    fs.writeFileSync(path.join(build, name + '.abi'), JSON.stringify(contract.abi));
    const encodedArgs = args.map((a) => deployed[a].slice(2).padStart(64, '0')).join('');
    const hash = await call('eth_sendTransaction',
      [{ from, data: '0x' + contract.evm.bytecode.object + encodedArgs, gas: '0x' + (6000000).toString(16) }]);
    const receipt = await call('eth_getTransactionReceipt', [hash]);
    if (!receipt || receipt.status !== '0x1') throw new Error('deploying ' + name + ' failed');
    deployed[name] = receipt.contractAddress;
    console.log(name + ' ' + receipt.contractAddress);
    if ((expected[key] || '').toLowerCase() !== receipt.contractAddress.toLowerCase()) {
      throw new Error(name + ' is at ' + receipt.contractAddress + ', not at ' + key + '=' + expected[key]);
    }
  }
}

main().catch((e) => {
  console.error(e.message);
  process.exit(1);
});
